package search

import android.content.Context
import app.cache.PreferenceStore
import app.lyrics.ArtworkLoader
import app.lyrics.ImageLoader
import app.lyrics.LyricsService
import app.lyrics.lyricsCacheLookup
import app.model.LyricsResult
import com.dortenor.app.data.source.provider.OnlineProviderManager
import java.io.File
import music.search.KugouSource
import music.search.KuwoSource
import music.search.NeteaseSource2
import music.search.QqSource
import okhttp3.OkHttpClient

/**
 * Finds a cover for a song that has none (the player's CoverImageSaveJob) through the cover lookup
 * service (app.lyrics.LyricsService): a cached cover, else QQ, NetEase, Kugou and Kuwo are searched,
 * the best match scored and its cover downloaded into the cache. Returns a CoverResult, or null when
 * nothing is found.
 */
class CoverSearchService(
    private val context: Context,
    private val providerManager: OnlineProviderManager,
    private val client: OkHttpClient = OkHttpClient(),
) {
    private val service by lazy {
        val cache = PreferenceStore(File(context.cacheDir, "covers"))
        LyricsService(QqSource(), NeteaseSource2(), KugouSource(), KuwoSource(), ImageLoader(), cache, ArtworkLoader(cache, client))
    }

    suspend fun getCachedOrFetch(query: SearchQuery): CoverResult? {
        val duration = query.durationMs.takeIf { it > 0 }
        val result = lyricsCacheLookup(service, app.model.SearchQuery(query.title, query.artist, query.album, duration))
        return if (result is LyricsResult.Found) CoverResult(result.lyrics) else null
    }
}
