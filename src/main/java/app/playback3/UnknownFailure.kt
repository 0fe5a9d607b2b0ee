package app.playback3

/**
 * Wraps a throwable as a FailureCause; throwable may be null, so no cause is guaranteed.
 */
data class UnknownFailure(val throwable: Throwable?) : FailureCause
