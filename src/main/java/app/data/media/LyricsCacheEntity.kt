/*
 * Data class pairing a songKey with rawLyrics text and two Long values.
 */
package app.data.media

data class LyricsCacheEntity(
    val songKey: String,
    val rawLyrics: String,
    val updatedAt: Long,
    val offsetMs: Long,
)
