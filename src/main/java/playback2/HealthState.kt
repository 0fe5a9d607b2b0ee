package playback2

/** A song's source state in SourceHealthManager. */
enum class HealthState {
    CHECKING,
    AVAILABLE,
    UNAVAILABLE,
    ERROR
}
