package app.playback3

/** An event PlaybackEngine emits on its eventFlow. */
sealed interface PlayerEvent

data class StateEvent(val state: LoadState) : PlayerEvent
data class DurationKnown(val durationMs: Long) : PlayerEvent
data class PlayStateChanged(val isPlaying: Boolean) : PlayerEvent
data class PositionUpdate(val positionMs: Long, val bufferedMs: Long) : PlayerEvent
