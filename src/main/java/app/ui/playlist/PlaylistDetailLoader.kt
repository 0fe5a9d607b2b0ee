/*
 * Opens one playlist: clears the shown detail, fetches the full detail, then either shows it or
 * reports the problem through the shared errorMessage.
 */
package app.ui.playlist

import com.dortenor.app.data.source.provider.OnlinePlaylist
import kotlinx.coroutines.flow.update

class PlaylistDetailLoader(
    private val viewModel: OnlineMusicViewModel,
    private val playlist: OnlinePlaylist,
) {
    suspend fun load() {
        // Clearing the detail first keeps the previous playlist from showing while the new one
        // loads.
        viewModel.mutableState.update {
            it.copy(
                selectedPlaylistDetail = null,
                isLoadingDetail = true,
            )
        }
        try {
            val detail = viewModel.providerManager.fetchPlaylistDetail(playlist)
            // A null detail and a detail with no songs are both treated as failures, so the detail
            // view never opens empty.
            if (detail != null && detail.songs.isNotEmpty()) {
                viewModel.mutableState.update {
                    it.copy(
                        selectedPlaylistDetail = detail,
                        isLoadingDetail = false,
                    )
                }
            } else {
                viewModel.mutableState.update {
                    it.copy(
                        isLoadingDetail = false,
                        errorMessage = "暂未获取到歌单曲目，请稍后重试",
                    )
                }
            }
        } catch (e: Exception) {
            viewModel.mutableState.update {
                it.copy(
                    isLoadingDetail = false,
                    errorMessage = "打开歌单失败: ${e.message}",
                )
            }
        }
    }
}
