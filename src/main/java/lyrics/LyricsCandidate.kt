package lyrics

/**
 * Represents a potential metadata search match from a lyrics database.
 */
data class LyricsCandidate(
    val id: String,
    val provider: LyricProvider,
    val title: String,
    val artist: String,
    val album: String?,
    val durationMs: Long?,
    val isSynced: Boolean,
    val rawLyrics: String,
    val lines: List<LyricLine>,
    val lyrics: Lyrics? = null,
    val isWordSynced: Boolean = false,
    val hasTranslation: Boolean = false
)
