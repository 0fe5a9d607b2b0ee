package lyrics

/**
 * Represents a single line in a song's lyrics.
 *
 * @param timeMs start time of the line in milliseconds from track start
 * @param text raw text content of the line
 * @param endTimeMs end time of this line in milliseconds
 * @param words word-level timings for this line
 */
data class LyricLine(
    val timeMs: Long,
    val text: String,
    val endTimeMs: Long = 0L,
    val words: List<LyricWord> = emptyList()
)
