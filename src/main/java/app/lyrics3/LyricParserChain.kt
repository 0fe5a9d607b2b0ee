/*
 * Picks the first parser whose canParse accepts the text, trying TimedLyricsParser before
 * LrcParser; placeholder text is refused, and when no parser accepts, LrcParser, the last entry,
 * parses anyway.
 */
package app.lyrics3

import lyrics.Lyrics

object LyricParserChain : LyricsParser {
    private val parsers: List<LyricsParser> = listOf(
        TimedLyricsParser(),
        LrcParser(),
    )

    override fun canParse(lyricText: String): Boolean {
        if (!LyricTextUtils.isNotPlaceholder(lyricText)) return false
        return parsers.any { parser -> parser.canParse(lyricText) }
    }

    override fun parse(lyricText: String): Lyrics {
        if (!LyricTextUtils.isNotPlaceholder(lyricText)) return Lyrics.DEFAULT
        val parser = parsers.firstOrNull { candidate -> candidate.canParse(lyricText) } ?: parsers.last()
        return parser.parse(lyricText)
    }
}
