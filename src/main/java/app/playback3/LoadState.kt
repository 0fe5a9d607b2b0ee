package app.playback3

/** The coordinator's load/playback status; PlaybackCoordinator.transitionTo checks the legal moves. */
enum class LoadState { Idle, Resolving, Preparing, Playing, Paused, Buffering, Recovering, Error, Switching, Completed, Stopped }
