package app.playback3

/**
 * Wraps a throwable as a DensityNode; throwable may be null, so no cause is guaranteed.
 */
data class UnknownFailure(val throwable: Throwable?) : DensityNode
