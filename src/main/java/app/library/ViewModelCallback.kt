package app.library

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import lyrics.Song

/**
 * Collector of the library view model's flows: kind 0 takes the debounced query as the search
 * query the list filters by; kind 1 takes the play history ids and the stored online songs.
 */
class ViewModelCallback(private val viewModel: LibraryViewModel, private val kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            viewModel.uiState.update { it.copy(searchQuery = value as String) }
        } else {
            val (ids, online) = value as Pair<List<Long>, Map<Long, Song>>
            viewModel.uiState.update { it.copy(recentSongIds = ids, playedOnlineSongs = it.playedOnlineSongs + online) }
        }
    }
}
