/*
 * Takes a snapshot of the coordinator's playlist (items, current index, play mode, shuffle
 * history) and playback position, then passes it to QueueSnapshotSaver.
 */
package app.playback

import queue.QueueSnapshotSaver
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Waits 400 ms, then saves the queue state on the storage's dispatcher. */
internal class TrackLoadJob(private val owner: PlaybackCoordinator) {

    suspend fun run() {
        // If the job is cancelled during this delay, nothing is read or saved.
        delay(400L)
        val storage = owner.snapshotStorage
        val queue = owner.playlist
        // The lists are copied before the dispatcher switch, so the saver works on fixed copies
        // while the playlist keeps changing.
        val items = queue.items.toList()
        val currentIndex = queue.currentIndex
        val playMode = queue.playMode
        val shuffleHistory = queue.history.toList()
        val positionMs = owner.state.value.positionMs
        withContext(storage.ioDispatcher) {
            QueueSnapshotSaver(items, currentIndex, storage, playMode, positionMs, shuffleHistory).save()
        }
    }
}
