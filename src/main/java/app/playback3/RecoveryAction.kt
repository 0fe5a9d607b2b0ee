package app.playback3

/** What FailureTracker decides after a failure. */
enum class RecoveryAction { RETRY, SWITCH_PROVIDER, SKIP, CIRCUIT_BREAK }
