/*
 * Round-trips the play queue through QueueSnapshotStorage: a saver writes the songs, current
 * index, play mode, position and shuffle history, and a loader reads them back. On load, local
 * songs whose file is gone are dropped, online songs are kept by their path, and the current index
 * is found again in the shortened list.
 */
package queue

import android.net.Uri
import app.player.PlayMode
import kotlinx.coroutines.Dispatchers
import lyrics.Song
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class QueueSnapshotTest {
    @Test
    fun savedQueueLoadsBackAndMissingLocalFilesDrop() {
        val context = RuntimeEnvironment.getApplication()
        val storage = QueueSnapshotStorage(context, Dispatchers.IO)
        // Only this file exists on disk; song 1's path points nowhere, so the load must drop it.
        val kept = File(context.filesDir, "kept.mp3").apply { writeBytes(ByteArray(4)) }
        val songs = listOf(
            Song(1, "Gone", "A", "B", 1000, Uri.parse("file:///nowhere/gone.mp3"), null, "/nowhere/gone.mp3"),
            Song(2, "Kept", "A", "B", 2000, Uri.fromFile(kept), null, kept.path),
            Song(3, "Online", "C", "D", 3000, Uri.parse("https://example.org/3.mp3"), Uri.parse("https://example.org/3.jpg"), "online://qq/001MoonQQ01"),
        )
        // Before any save the storage holds no snapshot, so load returns null.
        assertNull(QueueSnapshotLoader(storage).load())
        // Index 2 is the online song; once song 1 drops out, that same song sits at index 1.
        QueueSnapshotSaver(songs, 2, storage, PlayMode.SHUFFLE, 1234L, listOf(1L, 3L)).save()

        val restored = QueueSnapshotLoader(storage).load()!!
        assertEquals(listOf(2L, 3L), restored.songs.map { it.id })
        // the current song is found again by its id after the missing file dropped out
        assertEquals(1, restored.currentIndex)
        assertEquals(PlayMode.SHUFFLE, restored.playMode)
        assertEquals(1234L, restored.lastPositionMs)
        assertEquals(listOf(1L, 3L), restored.shuffleHistory)
        // an online song's path carries the platform's id, not the app's
        assertEquals("online://qq/001MoonQQ01", restored.songs[1].filePath)
        assertEquals("https://example.org/3.jpg", restored.songs[1].albumArtUri.toString())
    }
}
