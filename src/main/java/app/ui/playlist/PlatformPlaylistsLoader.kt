/*
 * Wraps the provider manager's per-platform playlist fetch so the caller gets a list instead of an
 * exception.
 */
package app.ui.playlist

import com.dortenor.app.data.source.provider.OnlinePlatform
import kotlin.coroutines.cancellation.CancellationException

/** 某平台下的歌单加载器; 失败时返回空列表. */
internal class PlatformPlaylistsLoader(
    private val repo: OnlineRepository,
    private val platform: OnlinePlatform,
) {
    /**
     * Each call performs a fresh fetch, and cancellation still propagates.
     */
    suspend fun load() = runCatching {
        repo.providerManager.fetchPlaylistsForPlatform(platform)
    }.getOrElse { if (it is CancellationException) throw it; emptyList() }
}
