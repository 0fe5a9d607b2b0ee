package app.playback3

/** How far the engine looks around the current song: retries allowed and songs to prefetch. */
data class WindowPolicy(val maxRetries: Int = 1, val prefetchCount: Int = 1)
