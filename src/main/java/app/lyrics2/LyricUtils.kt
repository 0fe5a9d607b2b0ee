/*
 * Thin wrappers over LyricParserChain; each parseLines or isSynced call parses the content again
 * from scratch.
 */
package app.lyrics2

import app.lyrics3.LyricParserChain
import lyrics.LyricLine
import lyrics.Lyrics

object LyricUtils {
    val parser = LyricParserChain

    fun parseLines(content: String): List<LyricLine> = parse(content).mainTrack.lines

    fun isSynced(content: String): Boolean = content.isNotBlank() && parse(content).hasNonZeroTimings

    fun parse(content: String): Lyrics = parser.parse(content)
}
