package app.lyrics

import app.cache.PreferenceStore
import app.model.SearchQuery
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import okhttp3.OkHttpClient
import okhttp3.Request

/** A found song as searchAndMatch scores it: its fields, cover URL and size, and its score. */
data class CoverCandidate(
    val title: String,
    val artist: String,
    val album: String,
    val duration: Long?,
    val coverUrl: String,
    val width: Int?,
    val height: Int?,
    val score: Int,
)

/** The matcher LyricsService holds; the scoring itself is searchAndMatch. */
class ImageLoader

/** Downloads a cover into the [cache] with [client]. */
class ArtworkLoader(val cache: PreferenceStore, val client: OkHttpClient = OkHttpClient())

/** Every provider's results for [request], searched at once, in the providers' order. */
internal suspend fun lyricsProviderSearch(service: LyricsService, request: SearchQuery): List<CoverCandidate> =
    coroutineScope {
        service.lazyLimiter.value.map { provider -> async { provider.search(request) } }.awaitAll().flatten()
            .map { CoverCandidate(it.name, it.artists, it.album, it.durationMs, it.coverUrl, it.coverSizeLarge, it.coverSizeMedium, it.score) }
    }

/** Saves the cover at [url] as the cache file of [key]; its path, or null when the download fails. */
internal fun lyricsFetchContent(downloader: ArtworkLoader, key: String, url: String): String? = runCatching {
    downloader.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
        if (!response.isSuccessful) return null
        val file = downloader.cache.fileFor(key)
        file.writeBytes(response.body!!.bytes())
        file.absolutePath
    }
}.getOrNull()
