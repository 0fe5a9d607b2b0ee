package lyrics

/**
 * Metadata associated with a lyrics document.
 */
data class LyricsMetadata(
    val title: String? = null,
    val artist: String? = null,
    val album: String? = null,
    val by: String? = null,
    val offsetMs: Long = 0L,
    val isWordSynced: Boolean = false,
    val isTimed: Boolean = true
)
