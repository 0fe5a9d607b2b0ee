/*
 * Requests the MV square for a fixed platform and returns its list.
 */
package app.ui.playlist

import com.dortenor.app.data.source.provider.OnlinePlatform
import kotlin.coroutines.cancellation.CancellationException

/** MV 广场加载器; 失败时返回空列表. */
internal class MvSquareLoader(
    private val repo: OnlineRepository,
    private val platform: OnlinePlatform,
) {
    /**
     * Failures other than cancellation become an empty list, so callers cannot tell a failed fetch
     * from an empty square.
     */
    suspend fun load() = runCatching {
        repo.providerManager.fetchMvSquare(platform)
    }.getOrElse { if (it is CancellationException) throw it; emptyList() }
}
