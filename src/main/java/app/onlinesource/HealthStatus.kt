package app.onlinesource

/**
 * How far a source answered a probe (UrlResolver.checkPlayback), from an audio stream
 * (PLAYABLE) down to no answer (API_UNAVAILABLE).
 */
enum class HealthStatus {
    PLAYABLE,
    RESOLVE_AVAILABLE,
    API_AVAILABLE,
    SEARCH_AVAILABLE,
    PARTIAL,
    API_UNAVAILABLE
}
