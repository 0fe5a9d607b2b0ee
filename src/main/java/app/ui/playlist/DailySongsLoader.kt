/*
 * Loads the daily songs for the given platform through the provider manager.
 */
package app.ui.playlist

import com.dortenor.app.data.source.provider.OnlinePlatform
import kotlin.coroutines.cancellation.CancellationException

/** 「每日推荐」加载器; 失败时返回空列表. */
internal class DailySongsLoader(
    private val repo: OnlineRepository,
    private val platform: OnlinePlatform,
) {
    /**
     * Cancellation is rethrown rather than swallowed, so a cancelled caller stops instead of
     * receiving an empty list.
     */
    suspend fun load() = runCatching {
        repo.providerManager.fetchDailySongs(platform)
    }.getOrElse { if (it is CancellationException) throw it; emptyList() }
}
