/*
 * Checks LyricParserChain on three kinds of input. Word-timed lines of the form [start,duration]
 * followed by (start,duration…) word groups are read with their translation. Otherwise the chain
 * falls back to LRC stamps and then to plain lines, and canParse refuses a single line with no
 * timing.
 */
package app.lyrics3

import lyrics.LyricLine
import lyrics.LyricSource
import lyrics.LyricWord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TimedLyricsParserTest {
    @Test
    fun wordTimedLinesKeepTheirWordsAndTranslation() {
        val text = """
            [1000,2500](1000,400,0)Hel(1400,600,0)lo (2000,500,0)there
            [ti:ignored]
            [4000,0](4000,300)Sec(4300,400)ond
            __FUO_LYRIC_TRANSLATION__
            [00:01.00]你好
        """.trimIndent()
        // The [ti:ignored] line between the timed lines yields no line of its own, so lines[1] is
        // the 4000 line.
        val lyrics = LyricParserChain.parse(text)
        assertEquals(LyricSource.QQ_MUSIC, lyrics.source)
        assertTrue(lyrics.metadata.isWordSynced)
        val first = lyrics.mainTrack.lines[0]
        // A line ends at its start plus its duration, 1000 + 2500 = 3500. The second line's
        // duration is 0, so it ends with its last word at 4300 + 400 = 4700.
        assertEquals(LyricLine(1000, "Hello there", 3500, listOf(LyricWord("Hel", 1000, 400), LyricWord("lo ", 1400, 600), LyricWord("there", 2000, 500))), first)
        // without a line duration the line ends with its last word
        assertEquals(4700L, lyrics.mainTrack.lines[1].endTimeMs)
        assertEquals(listOf(1000L to "你好"), lyrics.translationTrack!!.lines.map { it.timeMs to it.text })
    }

    @Test
    fun theChainFallsBackToLrcAndPlainLines() {
        val timed = LyricParserChain.parse("[00:02.50]timed line\n[00:01.00]earlier")
        // The stamps are sorted, so the line written second comes first.
        assertEquals(listOf(1000L to "earlier", 2500L to "timed line"), timed.mainTrack.lines.map { it.timeMs to it.text })
        assertEquals(LyricSource.LRCLIB, timed.source)

        val plain = LyricParserChain.parse("just words\nmore words")
        assertEquals(listOf("just words", "more words"), plain.mainTrack.lines.map { it.text })
        // Plain lines carry no timings other than zero.
        assertFalse(plain.hasNonZeroTimings)
        assertFalse(LyricParserChain.canParse("纯音乐，请欣赏"))
    }
}
