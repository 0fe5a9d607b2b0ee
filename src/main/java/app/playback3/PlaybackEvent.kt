package app.playback3

/** The engine-side events PlaybackCoordinator reacts to, read from PlaybackEngine.state. */
sealed interface PlaybackEvent {
    object Preparing : PlaybackEvent
    object Playing : PlaybackEvent
    object Paused : PlaybackEvent
    object Buffering : PlaybackEvent
    object Ended : PlaybackEvent
    data class Progress(val playing: Boolean, val positionMs: Long, val durationMs: Long, val bufferedMs: Long) : PlaybackEvent
    data class Error(val message: String) : PlaybackEvent
    /** The player moved into another of its items, by itself or because its items were replaced. */
    data class TrackTransitioned(val mediaId: String?) : PlaybackEvent
}
