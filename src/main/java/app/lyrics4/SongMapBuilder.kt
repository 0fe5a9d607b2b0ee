/*
 * Pairs the given id list, unchanged, with an id-to-Song map built from online song entries,
 * parsing their uri strings into Uri values.
 */
package app.lyrics4

import android.net.Uri
import app.data.media.OnlineSong
import lyrics.Song

class SongMapBuilder(
    private val songs: List<Long>,
    private val entries: List<OnlineSong>,
) {
    fun build(): Pair<List<Long>, Map<Long, lyrics.Song>> {
        // Entries that share a song id collapse to the last one.
        val songMap = entries.associate { entity ->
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
        return songs to songMap
    }
}
