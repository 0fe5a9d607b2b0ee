/*
 * Writes one queue state, fixed at construction, to the snapshot JSON file that
 * QueueSnapshotLoader reads back. Each song becomes a QueueItemSnapshot entry holding its source
 * type, URI and metadata, and online items also get a platform id. Queue-level fields record the
 * index, the current song id, the mode, the resume position and the last 200 history ids. Errors
 * are logged and not rethrown.
 */
package queue

import android.util.Log
import app.playback3.QueueItemSnapshot
import app.player.PlayMode
import lyrics.Song
import org.json.JSONArray
import org.json.JSONObject
import util.BoltIconCache
import java.io.File

class QueueSnapshotSaver(
    private val songs: List<Song>,
    private val currentIndex: Int,
    private val storage: QueueSnapshotStorage,
    private val playMode: PlayMode,
    private val lastPositionMs: Long,
    private val shuffleHistory: List<Long>
) {
    fun save() {
        try {
            val items: List<QueueItemSnapshot> = songs.map { BoltIconCache.toQueueItemSnapshot(it) }
            // This is null when currentIndex is out of range; JSON null is then written, and the
            // loader has to rely on the saved index.
            val currentSongId = songs.getOrNull(currentIndex)?.songId

            val root = JSONObject().apply {
                put("schemaVersion", 1)
                put("snapshotTimestamp", System.currentTimeMillis())
                val queueObj = JSONObject().apply {
                    put("queueId", "active_default_queue")
                    put("currentIndex", currentIndex)
                    put("currentSongId", currentSongId ?: org.json.JSONObject.NULL)
                    put("playMode", playMode.name)
                    put("lastPositionMs", lastPositionMs)

                    val historyArr = JSONArray()
                    shuffleHistory.takeLast(200).forEach { historyArr.put(it) }
                    put("shuffleHistory", historyArr)

                    val itemsArr = JSONArray()
                    // The index pairs each snapshot with its source song, since items was mapped
                    // from songs in the same order.
                    items.forEachIndexed { index, item ->
                        val itemObj = JSONObject().apply {
                            put("songId", item.songId)
                            put("sourceType", item.sourceType)
                            // The platform's own id (songId is the app's), from which the loader rebuilds an online path.
                            if (item.sourceType.startsWith("ONLINE_")) put("platformId", songs[index].filePath.substringAfter("online://").substringAfter('/'))
                            put("uri", item.uri)
                            put("title", item.title)
                            put("artist", item.artist)
                            put("album", item.album)
                            put("durationMs", item.durationMs)
                            put("albumArtUri", item.albumArtUri ?: org.json.JSONObject.NULL)
                        }
                        itemsArr.put(itemObj)
                    }
                    put("items", itemsArr)
                }
                put("queue", queueObj)
            }

            // This is the same file name the loader reads, and each save replaces its whole
            // contents.
            val file = File(storage.context.filesDir, "queue_snapshot_v1.json")
            file.writeText(root.toString())
            Log.d("QueueSnapshotStorage", "[SNAPSHOT_SAVE] Saved ${songs.size} items to snapshot.")
        } catch (e: Throwable) {
            Log.e("QueueSnapshotStorage", "[SNAPSHOT_SAVE_ERROR] Failed to save queue snapshot", e)
        }
    }
}
