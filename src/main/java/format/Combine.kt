package format

import app.files.buildFileName
import app.files.splitFileName
import lyrics.Song

/** The file name a song would be renamed to for a title and artist ("Artist - Title.ext"). */
fun combine(song: Song, title: String, artist: String): String {
    val (baseName, extension) = splitFileName(song.filePath)
    return buildFileName(baseName, title, artist, extension)
}
