/*
 * Fetches recommended playlists for one platform and passes the constructor's focus flag unchanged
 * to the provider manager.
 */
package app.ui.playlist

import com.dortenor.app.data.source.provider.OnlinePlatform
import kotlin.coroutines.cancellation.CancellationException

/** 推荐歌单加载器; 失败时返回空列表. */
internal class RecommendPlaylistsLoader(
    private val repo: OnlineRepository,
    private val platform: OnlinePlatform,
    private val focus: Boolean,
) {
    suspend fun load() = runCatching {
        // Cancellation propagates; every other error becomes an empty list.
        repo.providerManager.fetchRecommendPlaylists(platform, focus)
    }.getOrElse { if (it is CancellationException) throw it; emptyList() }
}
