/*
 * Supplies the tab categories for a platform; when the fetch fails it returns exactly one
 * category, so the tab row is not left empty.
 */
package app.ui.playlist

import com.dortenor.app.data.source.provider.OnlinePlatform
import com.dortenor.app.data.source.provider.OnlinePlaylistCategory
import kotlin.coroutines.cancellation.CancellationException

/** Tab 分类加载器; 失败时回落到单个「全部」分类. */
internal class PlaylistCategoriesLoader(
    private val repo: OnlineRepository,
    private val platform: OnlinePlatform,
) {
    suspend fun load(): List<OnlinePlaylistCategory> = runCatching {
        repo.providerManager.fetchPlaylistCategories(platform)
    }.getOrElse {
        // Checked first so that cancellation never produces the fallback category.
        if (it is CancellationException) throw it
        // A new one-element list is built on every failure, with its id and label as literal
        // values.
        listOf(OnlinePlaylistCategory("10000000", "全部"))
    }
}
