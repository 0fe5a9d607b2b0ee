/*
 * Fetches the artist square for one platform through the repository's provider manager.
 */
package app.ui.playlist

import com.dortenor.app.data.source.provider.OnlinePlatform
import kotlin.coroutines.cancellation.CancellationException

/** 推荐艺人页加载器: 除平台外全部使用默认参数, 失败时返回空列表. */
internal class ArtistSquareLoader(
    private val repo: OnlineRepository,
    private val platform: OnlinePlatform,
) {
    /**
     * runCatching also catches CancellationException, so it is rethrown to keep cancellation
     * working; any other error yields an empty list.
     */
    suspend fun load() = runCatching {
        repo.providerManager.fetchArtistSquare(
            platform,
        )
    }.getOrElse { if (it is CancellationException) throw it; emptyList() }
}
