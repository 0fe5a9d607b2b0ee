package app.lyrics4

import android.net.Uri
import app.data.media.OnlineSongEntity
import lyrics.Song

class SongMapBuilder(
    private val songs: List<lyrics.Song>,
    private val entries: List<OnlineSongEntity>,
) {
    /**
     * The songs are returned as given; only the entries are converted into the map.
     */
    fun build(): Pair<List<lyrics.Song>, Map<Long, lyrics.Song>> {
        // If an id repeats, the last entity wins. A null artworkUri stays null.
        val songMap = entries.associate { entity ->
            entity.id to Song(
                entity.id,
                entity.title,
                entity.artist,
                entity.album,
                entity.duration,
                Uri.parse(entity.uri),
                entity.artworkUri?.let { Uri.parse(it) },
                entity.path,
            )
        }
        return songs to songMap
    }
}
