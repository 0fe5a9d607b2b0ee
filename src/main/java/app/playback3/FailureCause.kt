package app.playback3

/** Why a song could not be played. */
sealed interface FailureCause

/** The resolver gave no playable item. */
object EmptyFailure : FailureCause
