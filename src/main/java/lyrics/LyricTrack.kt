/*
 * Wraps the lyric lines of one track, such as main, translation or romanization.
 */
package lyrics

data class LyricTrack(
    val lines: List<LyricLine>
)
