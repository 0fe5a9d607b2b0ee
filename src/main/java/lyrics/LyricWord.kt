package lyrics

/**
 * Represents a single word with millisecond-level timing.
 *
 * @param text word string value
 * @param startTimeMs start time of this word in milliseconds
 * @param durationMs highlight duration of this word in milliseconds
 */
data class LyricWord(
    val text: String,
    val startTimeMs: Long,
    val durationMs: Long
)
