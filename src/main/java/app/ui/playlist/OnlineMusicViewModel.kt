/*
 * Holds the explore screen's state in one StateFlow and turns user actions into state changes or
 * into loaders launched in viewModelScope. Each loader is given this view model and reads and
 * writes mutableState directly, so synchronous changes here and asynchronous ones in loaders all
 * go through update on the same flow. Opening a platform, a playlist, a search or a category each
 * launches its own loader. phase carries the playlist square page: init and selectPlaylistCategory
 * set it to 1, and a refreshing platform load reads it.
 */
package app.ui.playlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.player.PlayerViewModel
import com.dortenor.app.data.source.provider.OnlinePlatform
import com.dortenor.app.data.source.provider.OnlinePlaylist
import com.dortenor.app.data.source.provider.OnlinePlaylistCategory
import com.dortenor.app.data.source.provider.OnlineProviderManager
import com.dortenor.app.data.source.provider.account.OnlineAccountManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lyrics.Song

class OnlineMusicViewModel(
    val providerManager: OnlineProviderManager,
    val accountManager: OnlineAccountManager,
) : ViewModel() {
    /**
     * Starts with QQ as both the only listed platform and the selected one, the recommend tab, and
     * a single category whose id "10000000" is also the selected category id and matches the
     * fallback category in PlatformContentLoader.
     */
    val mutableState = MutableStateFlow(
        ExploreUiState(
            listOf(OnlinePlatform.QQ),
            OnlinePlatform.QQ,
            ExploreTab.RECOMMEND,
            false,
            null,
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            listOf(OnlinePlaylistCategory("10000000", "全部")),
            "10000000",
            emptyList(),
            emptyList(),
            emptyList(),
            false,
            false,
            null,
            false,
            null,
            "",
            emptyList(),
            false,
            false,
            null,
        ),
    )
    val uiState = mutableState.asStateFlow()

    /**
     * Page number for the playlist square; a refreshing PlatformContentLoader requests this page
     * instead of page 1.
     */
    var phase = 0

    init {
        viewModelScope.launch {
            // Runs in viewModelScope, so it is cancelled when the view model is cleared.
            InitialLoader(this@OnlineMusicViewModel).load()
        }.also {
            // Runs as soon as launch returns, not after the loader finishes.
            phase = 1
        }
    }

    fun clearSearch() {
        mutableState.update {
            it.copy(
                searchResults = emptyList(),
                searchError = null,
                searchQuery = "",
                isSearching = false,
                hasSearched = false,
            )
        }
    }

    fun updateQuery(query: String) {
        mutableState.update {
            it.copy(searchQuery = query)
        }
    }

    fun openPlaylist(playlist: OnlinePlaylist) {
        viewModelScope.launch { PlaylistDetailLoader(this@OnlineMusicViewModel, playlist).load() }
    }

    fun playSong(song: Song, playerViewModel: PlayerViewModel) {
        // Queues the open playlist's songs, or just the tapped song when no detail is open or the
        // detail has no songs. A song missing from the list gives index -1, which is coerced to 0:
        // with songs [a, b, c], tapping b starts at index 1, and tapping an absent d starts at a.
        val songs = mutableState.value.selectedPlaylistDetail?.songs.orEmpty().ifEmpty { listOf(song) }
        playerViewModel.playFromQueue(songs.indexOfFirst { it.id == song.id }.coerceAtLeast(0), songs)
    }

    fun search(query: String) {
        val trimmed = query.trim()
        // Blank input returns without touching state, so earlier results stay shown.
        if (trimmed.isBlank()) return
        viewModelScope.launch { SongSearchLoader(this@OnlineMusicViewModel, trimmed).load() }
    }

    fun selectTab(tab: ExploreTab) {
        mutableState.update {
            it.copy(selectedTab = tab)
        }
    }

    /**
     * Switching platform (or retrying one with no playlists) shows its login state, drops the open
     * detail and the search, then loads the platform's content.
     */
    fun selectPlatform(platform: OnlinePlatform) {
        val state = mutableState.value
        // The empty-playlists check lets a repeat tap on the same platform retry a load that
        // produced nothing.
        if (state.selectedPlatform != platform || state.playlists.isEmpty()) {
            val account = accountManager.getAccountState(platform)
            mutableState.update {
                it.copy(
                    selectedPlatform = platform,
                    isCurrentPlatformLoggedIn = account.isLoggedIn,
                    currentPlatformUserName = account.userName,
                    selectedPlaylistDetail = null,
                    searchQuery = "",
                    searchResults = emptyList(),
                    isSearching = false,
                    hasSearched = false,
                    searchError = null,
                )
            }
            // Passes the launched coroutine's scope so the loader's parallel fetches run as its
            // children and are cancelled with it.
            viewModelScope.launch { PlatformContentLoader(this@OnlineMusicViewModel, platform, false).load(this) }
        }
    }

    /** A new category restarts paging and reloads the playlist square; the same one does nothing. */
    fun selectPlaylistCategory(categoryId: String) {
        if (mutableState.value.selectedCategoryId != categoryId) {
            phase = 1
            mutableState.update { it.copy(selectedCategoryId = categoryId) }
            viewModelScope.launch { PlaylistSquareLoader2(this@OnlineMusicViewModel, categoryId).load() }
        }
    }

    /** Leaves the playlist detail. */
    fun closePlaylist() {
        mutableState.update { it.copy(selectedPlaylistDetail = null, isLoadingDetail = false) }
    }

}
