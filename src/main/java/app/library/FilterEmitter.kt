/*
 * Wraps a downstream FlowCollector and transforms each emitted value before forwarding it, picking
 * the transformation by mode. In mode 0 the value is a LibraryUiState, and its song list is
 * narrowed by section, then by search query, then sorted. In mode 1 a nullable CustomSource
 * becomes its url. Any other mode forwards nothing.
 */
package app.library

import app.common.ChainedComparator
import app.sort.ItemComparator
import kotlinx.coroutines.flow.FlowCollector
import lyrics.CustomSource

class FilterEmitter(val downstream: FlowCollector<Any?>, val mode: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 requires a LibraryUiState; any other value makes this cast throw
                // ClassCastException.
                val state = value as LibraryUiState
                var list = state.songs

                if (state.selectedSection == LibrarySection.FAVORITES)
                    list = list.filter { state.favorites.contains(it.id) }


                // The favorites filter applies only to FAVORITES, so list still holds every song
                // here. Ids found in neither source are dropped by mapNotNull.
                if (state.selectedSection == LibrarySection.RECENT) {
                    // 最近播放模式：不排序
                    // 构建"最近播放顺序"列表
                    // 查找策略：先在本地歌曲中找，找不到再在在线缓存中找
                    list = state.recentSongIds.mapNotNull { id ->
                        list.find { it.id == id } ?: state.playedOnlineSongs[id]
                    }
                }

                // The match is a case-insensitive substring test on title, artist or album; for
                // example, the query "lo" keeps a song titled "Hello".
                if (state.searchQuery.isNotEmpty())
                    list = list.filter {
                        it.title.contains(
                            state.searchQuery,
                            true
                        ) || it.artist.contains(state.searchQuery, true) || it.album.contains(
                            state.searchQuery, true
                        )
                    }

                // 非最近播放：按用户设置的排序规则排列
                if (state.selectedSection != LibrarySection.RECENT) {
                    // As an expression, this when must cover every SortMode, so a new mode needs
                    // its own branch here.
                    list = when (state.sortMode) {
                        SortMode.TITLE_ASC->list.sortedWith(
                            ItemComparator(3)
                        )
                        SortMode.TITLE_DESC->list.sortedWith(
                            ChainedComparator(
                                ItemComparator(1),
                                2
                            )
                        )
                        SortMode.ARTIST_ASC->list.sortedWith(
                            ChainedComparator(
                                ItemComparator(2),
                                3
                            )
                        )
                        SortMode.ARTIST_DESC->list.sortedWith(
                            ItemComparator(4)
                        )
                    }
                }

                downstream.emit(list)
            }


            1->{
                // A null source sends an empty string downstream rather than null.
                val binding=value as CustomSource?
                downstream.emit(binding?.url ?: "")
            }


            // Kinds 2 to 4 were Coil's size and DataStore's state lambdas merged into this class;
            // nothing of the app emits them, so they are left to those libraries.
        }
    }
}
