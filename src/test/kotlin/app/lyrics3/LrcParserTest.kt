/*
 * Checks LrcParser on timed text and on untimed text. The timed text has title, artist and offset
 * tags, two stamps on one line, a second line under an existing stamp, and a translation after the
 * marker line. For untimed text the lines are spaced evenly in time and nothing after the marker
 * is kept.
 */
package app.lyrics3

import lyrics.LyricSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LrcParserTest {
    @Test
    fun readsTagsSeveralTimesOnALineRepeatedStampsAndTranslation() {
        val text = """
            [ti:Night]
            [ar:Singer]
            [offset:250]
            [00:10.5][00:30.00]chorus
            [00:20.00]verse
            [00:20.00]verse translated
            __FUO_LYRIC_TRANSLATION__
            [00:10.50]chorus translated
        """.trimIndent()
        val lyrics = LrcParser().parse(text)
        assertEquals("Night", lyrics.metadata.title)
        assertEquals("Singer", lyrics.metadata.artist)
        assertEquals(250L, lyrics.metadata.offsetMs)
        assertEquals(LyricSource.LRCLIB, lyrics.source)
        // Stamps are split and sorted. [00:10.5] reads as 10500 ms, so a one-digit fraction counts
        // as tenths, and the line carrying two stamps yields entries at 10500 and 30000.
        assertEquals(listOf(10500L, 20000L, 30000L), lyrics.mainTrack.lines.map { it.timeMs })
        assertEquals(listOf("chorus", "verse", "chorus"), lyrics.mainTrack.lines.map { it.text })
        // each line ends where the next starts, the last 5 s after its start
        assertEquals(listOf(20000L, 30000L, 35000L), lyrics.mainTrack.lines.map { it.endTimeMs })
        // The second [00:20.00] line, written before the marker, goes to the translation track
        // rather than the main one. The translation is ordered by time, so 10500 comes first.
        assertEquals(
            listOf(10500L to "chorus translated", 20000L to "verse translated"),
            lyrics.translationTrack!!.lines.map { it.timeMs to it.text }
        )
    }

    @Test
    fun untimedTextFallsBackToPlainLines() {
        // The translation after the marker stays out of the plain lines.
        val lyrics = LrcParser().parse("first line\n\nsecond line\n__FUO_LYRIC_TRANSLATION__\nfirst translated")
        assertEquals(listOf("first line", "second line"), lyrics.mainTrack.lines.map { it.text })
        // The blank line is skipped, and the remaining untimed lines are placed 4000 ms apart
        // starting from 0.
        assertEquals(listOf(0L, 4000L), lyrics.mainTrack.lines.map { it.timeMs })
        // Text with no stamps or tags gets source UNKNOWN, while the timed text above gets LRCLIB.
        assertEquals(LyricSource.UNKNOWN, lyrics.source)
        assertNull(lyrics.translationTrack)
    }
}
