package lyrics

/**
 * Domain model representing a parsed lyrics document divided into separate language tracks.
 */
data class Lyrics(
    val mainTrack: LyricTrack = LyricTrack(emptyList()),
    val translationTrack: LyricTrack? = null,
    val romanizationTrack: LyricTrack? = null,
    val metadata: LyricsMetadata = LyricsMetadata(),
    val source: LyricSource = LyricSource.UNKNOWN
) {
    companion object {
        val DEFAULT: Lyrics = Lyrics()
    }

    val hasMainLines: Boolean
        get() = mainTrack.lines.isNotEmpty()

    /**
     * True only if metadata marks the lyrics timed and a main line starts after zero, so all-zero
     * stamps count as untimed.
     */
    val hasNonZeroTimings: Boolean
        get() = metadata.isTimed && mainTrack.lines.any { it.timeMs > 0L }
}
