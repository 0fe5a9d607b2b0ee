/*
 * Gives the line at index i the slot from i×4000 to i×4000+4000 ms; index 2 gets 8000 to 12000.
 */
package app.lyrics3

import lyrics.LyricLine

object LyricLineBuilder : (Int, String) -> LyricLine {
    override fun invoke(index: Int, line: String): LyricLine {
        val start = index * 4000L
        val end = start + 4000L
        return LyricLine(timeMs = start, text = line, endTimeMs = end)
    }
}
