/*
 * Bundles the Android context, whose files directory holds the snapshot, with an I/O dispatcher.
 */
package queue

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher

class QueueSnapshotStorage(
    val context: Context,
    val ioDispatcher: CoroutineDispatcher
)
