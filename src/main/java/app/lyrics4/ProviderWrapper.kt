package app.lyrics4

/**
 * Lazy handle on the online provider manager (Dagger's Lazy<OnlineProviderManager>), as the
 * lyrics repository uses it: get().fetchLyrics(path) gives the raw lyrics of an online song
 * ("online://<platform>/<id>"), or null.
 */
fun interface ProviderWrapper {
    fun get(): OnlineLyrics

    /** What OnlineProviderManager offers the lyrics lookup. */
    fun interface OnlineLyrics {
        suspend fun fetchLyrics(sourcePath: String): String?
    }
}
