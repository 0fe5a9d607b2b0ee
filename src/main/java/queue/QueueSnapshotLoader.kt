/*
 * Reads the queue snapshot JSON from the app's files directory and rebuilds the songs, position,
 * play mode, resume position and shuffle history as RestoredQueueData. A missing file, blank text,
 * absent queue or items, an empty song list, or any thrown error yields null, and errors are
 * logged. Local file items whose file is gone are dropped, so the current song is re-found by song
 * id before the saved index is trusted.
 */
package queue

import android.net.Uri
import android.util.Log
import app.player.PlayMode
import lyrics.Song
import org.json.JSONObject
import java.io.File

class QueueSnapshotLoader(
    private val storage: QueueSnapshotStorage
) {
    fun load(): RestoredQueueData? {
        return try {
            val file = File(storage.context.filesDir, "queue_snapshot_v1.json")
            if (!file.exists()) return null

            val jsonStr = file.readText()
            if (jsonStr.isBlank()) return null

            val root = JSONObject(jsonStr)
            val queue = root.optJSONObject("queue") ?: return null

            val currentIndex = queue.optInt("currentIndex", -1)
            val savedSongId = queue.optLong("currentSongId", -1L)
            val playModeStr = queue.optString("playMode", PlayMode.LOOP.name)
            // An unknown mode name falls back to LOOP instead of failing the whole load.
            val playMode = try {
                PlayMode.valueOf(playModeStr)
            } catch (e: Throwable) {
                PlayMode.LOOP
            }
            val lastPositionMs = queue.optLong("lastPositionMs", 0L)

            val historyArr = queue.optJSONArray("shuffleHistory")
            val shuffleHistory = mutableListOf<Long>()
            if (historyArr != null) {
                for (i in 0 until historyArr.length()) {
                    // getLong throws on a non-numeric entry, which discards the whole snapshot
                    // through the outer catch.
                    shuffleHistory.add(historyArr.getLong(i))
                }
            }

            val itemsArr = queue.optJSONArray("items") ?: return null
            val songs = mutableListOf<Song>()

            for (i in 0 until itemsArr.length()) {
                val obj = itemsArr.getJSONObject(i)
                // songId, sourceType and uri are required, and a missing one throws and discards
                // the entire snapshot.
                val songId = obj.getLong("songId")
                val sourceType = obj.getString("sourceType")
                val uriStr = obj.getString("uri")
                val title = obj.optString("title", "未知曲目")
                val artist = obj.optString("artist", "未知歌手")
                val album = obj.optString("album", "")
                val durationMs = obj.optLong("durationMs", 0L)
                // Checking isNull first keeps a saved JSON null as a Kotlin null rather than
                // reading it as text.
                val albumArtUriStr = if (obj.isNull("albumArtUri")) null else obj.optString("albumArtUri")

                val uri = Uri.parse(uriStr)

                // 本地曲目存在性 Self-Heal 校验：文件已丢失则跳过
                if (sourceType == "LOCAL") {
                    val path = if (uriStr.startsWith("file://")) uri.path else null
                    if (path != null && !File(path).exists()) {
                        Log.w("QueueSnapshotStorage", "[SNAPSHOT_SELF_HEAL] Pruning missing local file: $path")
                        continue
                    }
                }

                val albumArtUri = albumArtUriStr?.let { Uri.parse(it) }

                // 在线曲目以 online://来源/平台 id 作为路径
                val realFilePath = if (sourceType.startsWith("ONLINE_")) {
                    val source = sourceType.removePrefix("ONLINE_").lowercase()
                    "online://$source/${obj.optString("platformId", "$songId")}"
                } else {
                    // Non-online items use the URI path, or an empty string when the URI has none.
                    uri.path ?: ""
                }

                songs.add(
                    Song(
                        id = songId,
                        title = title,
                        artist = artist,
                        album = album,
                        durationMs = durationMs,
                        uri = uri,
                        albumArtUri = albumArtUri,
                        filePath = realFilePath
                    )
                )
            }

            if (songs.isEmpty()) return null

            // 优先通过 songId 定位当前曲目，其次使用保存的索引
            val matchedIndex = songs.indexOfFirst { it.songId == savedSongId }
            // For example, if the saved id has been pruned and the saved index is 5 but only 3
            // songs remain, the index becomes 0.
            val safeIndex = if (matchedIndex >= 0) matchedIndex else if (currentIndex >= 0 && currentIndex < songs.size) currentIndex else 0

            RestoredQueueData(
                songs = songs,
                currentIndex = safeIndex,
                playMode = playMode,
                shuffleHistory = shuffleHistory.takeLast(200),
                lastPositionMs = lastPositionMs
            )
        } catch (e: Throwable) {
            Log.e("QueueSnapshotStorage", "[SNAPSHOT_LOAD_ERROR] Failed to load snapshot", e)
            null
        }
    }
}
