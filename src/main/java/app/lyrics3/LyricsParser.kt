package app.lyrics3

import lyrics.Lyrics

/** Turns raw lyric text of one format into [Lyrics]. */
interface LyricsParser {
    fun canParse(lyricText: String): Boolean
    fun parse(lyricText: String): Lyrics
}
