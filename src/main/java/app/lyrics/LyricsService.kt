/*
 * Holds the four search providers, cacheManager and downloader used by the lookup functions, plus
 * the shared map of searches in progress.
 */
package app.lyrics

import kotlinx.coroutines.Deferred
import app.cache.PreferenceStore
import music.search.KugouSource
import music.search.KuwoSource
import music.search.NeteaseSource2
import music.search.PlaybackStore
import java.util.concurrent.ConcurrentHashMap
import app.model.LyricsResult

class LyricsService(
    val qqProvider: PlaybackStore,
    val neteaseProvider: NeteaseSource2,
    val kugouProvider: KugouSource,
    val kuwoProvider: KuwoSource,
    val matchEngine: ImageLoader,
    val cacheManager: PreferenceStore,
    val downloader: ArtworkLoader,
) {
    // Running lookups by cache key, so concurrent requests for the same song share one search
    val inFlight = ConcurrentHashMap<String, Deferred<LyricsResult>>()

    /**
     * Built on first access, in the order qqProvider, neteaseProvider, kugouProvider,
     * kuwoProvider.
     */
    val lazyLimiter = lazy { listOf(qqProvider, neteaseProvider, kugouProvider, kuwoProvider) }
}
