/*
 * Flat per-song record of id, source type, URI and display metadata; only albumArtUri may be null.
 */
package app.playback3

internal data class QueueItemSnapshot(
    val songId: Long,
    val sourceType: String,
    val uri: String,
    val title: String,
    val artist: String,
    val album: String,
    val durationMs: Long,
    val albumArtUri: String?
)
