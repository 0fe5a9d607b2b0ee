/*
 * Runs one song search on the platform selected when the fetch starts, and stores the results, a
 * not-found message or a failure message in the search fields.
 */
package app.ui.playlist

import kotlinx.coroutines.flow.update

class SongSearchLoader(
    private val viewModel: OnlineMusicViewModel,
    private val query: String,
) {
    suspend fun load() {
        viewModel.mutableState.update {
            it.copy(
                isSearching = true,
                searchError = null,
            )
        }
        try {
            val results = viewModel.providerManager.searchForPlatform(viewModel.mutableState.value.selectedPlatform, query)
            viewModel.mutableState.update {
                // Empty results still count as a finished search, with searchError carrying the
                // not-found message.
                it.copy(
                    searchResults = results,
                    isSearching = false,
                    hasSearched = true,
                    searchError = if (results.isEmpty()) "未找到相关歌曲" else null,
                )
            }
        } catch (e: Exception) {
            // On failure searchResults is left as it was.
            viewModel.mutableState.update {
                it.copy(
                    isSearching = false,
                    hasSearched = true,
                    searchError = "搜索失败: ${e.message}",
                )
            }
        }
    }
}
