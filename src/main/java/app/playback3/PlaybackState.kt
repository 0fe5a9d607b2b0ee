package app.playback3

import app.player.PlayMode
import lyrics.Song

/** What PlaybackCoordinator publishes: status, the queue and its current song, position and hints. */
data class PlaybackState(
    val status: LoadState,
    val song: Song?,
    val playlist: List<Song>,
    val index: Int,
    val isPlaying: Boolean,
    val positionMs: Long,
    val durationMs: Long,
    val bufferedMs: Long,
    val volume: Float,
    val repeatMode: PlayMode,
    val hint: String?,
    val isRecovering: Boolean,
    val error: String?,
)
