package lyrics

/**
 * A main-track line together with its optional translation and romanization.
 */
internal data class AlignedLyricLine(
    val index: Int,
    val startTimeMs: Long,
    val endTimeMs: Long,
    val mainText: String,
    val words: List<LyricWord>,
    val translation: String?,
    val romanization: String?
)
