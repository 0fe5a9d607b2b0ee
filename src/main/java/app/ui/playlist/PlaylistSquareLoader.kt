/*
 * Loads part of the playlist square for a platform, filtered by the category currently selected in
 * the repository's shared state.
 */
package app.ui.playlist

import com.dortenor.app.data.source.provider.OnlinePlatform
import kotlin.coroutines.cancellation.CancellationException

/** 歌单广场加载器: 按当前选中的分类和传入的位置加载, 失败时返回空列表. */
internal class PlaylistSquareLoader(
    private val repo: OnlineRepository,
    private val platform: OnlinePlatform,
    private val limit: Int,
) {
    suspend fun load() = runCatching {
        // The state is read each time load runs, not at construction, so a category change made
        // after the loader is created is picked up on the next call.
        val state = repo.mutableState.value
        // Any failure here, apart from cancellation, yields an empty list.
        repo.providerManager.fetchPlaylistSquare(
            platform,
            state.selectedCategoryId,
            // 第三个参数及 size 使用默认值
            page = limit,
        )
    }.getOrElse { if (it is CancellationException) throw it; emptyList() }
}
