package s0

import app.files.splitFileName
import format.combine
import lyrics.Song

/** File-name helpers of the song-edit form (R8 merged them into one object). */
object BoltIconCache {
    /** Base name and extension of a song's file. */
    fun lookup(filePath: String): Pair<String, String> = splitFileName(filePath)

    /** The file name proposed for a title and artist. */
    fun format(song: Song, title: String, artist: String): String = combine(song, title, artist)
}
