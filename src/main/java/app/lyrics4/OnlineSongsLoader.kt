/*
 * Builds an id-to-Song map from stored online song rows, parsing the uri and album-art strings
 * into Uri values, with album art left null when absent.
 */
package app.lyrics4

import android.net.Uri
import lyrics.Song

class OnlineSongsLoader(
    private val repository: MusicRepositoryImpl,
) {
    suspend fun run(): Map<Long, Song> {
        // A failed query or parse yields an empty map, and rows that share a song id keep the last
        // one.
        return runCatching {
            repository.mediaDao.getOnlineSongs().associate { entity ->
                entity.songId to Song(
                    entity.songId,
                    entity.title,
                    entity.artist,
                    entity.album,
                    entity.durationMs,
                    Uri.parse(entity.uri),
                    entity.albumArt?.let { Uri.parse(it) },
                    entity.path,
                )
            }
        }.getOrDefault(emptyMap())
    }
}
