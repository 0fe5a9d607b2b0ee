package lyrics

/**
 * The stored playback settings: gapless, crossfade seconds, volume, play mode name, ducking on
 * transient focus loss, and the last song with its position.
 */
data class PlaybackState(
    val gapless: Boolean,
    val fadeSeconds: Int,
    val volume: Float,
    val playMode: String,
    val duckOnTransientLoss: Boolean,
    val lastSongId: Long?,
    val lastPositionMs: Long,
)
