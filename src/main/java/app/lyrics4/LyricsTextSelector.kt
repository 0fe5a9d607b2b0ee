/*
 * Maps a lyric line to its text, for use as a joinToString transform.
 */
package app.lyrics4

import lyrics.LyricLine

object LyricsTextSelector : (LyricLine) -> String {

    override fun invoke(
        line: LyricLine
    ): String {
        return line.text
    }
}
