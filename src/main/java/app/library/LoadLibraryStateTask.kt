package app.library

import app.lyrics4.FavoriteSongIdsQuery
import app.lyrics4.MusicRepositoryImpl
import app.lyrics4.OnlineSongsLoader
import app.lyrics4.PlaybackHistoryQuery
import app.lyrics4.QuerySongsCoroutine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * The four queries run one after another on repo.dispatcher, and all results land in a single
 * state update.
 */
class LoadLibraryStateTask(private val viewModel: LibraryViewModel) {
    suspend operator fun invoke() {
        val ui = viewModel.uiState
        ui.update { it.copy(isLoading = false) }
        // Throws ClassCastException if the repository is another implementation.
        val repo = viewModel.repository as MusicRepositoryImpl
        val songs = withContext(
            repo.dispatcher,
            QuerySongsCoroutine(repo)
        )
        val selectedIds = withContext(
            repo.dispatcher,
            FavoriteSongIdsQuery(repo)
        )
        val searchResults = withContext(
            repo.dispatcher,
            PlaybackHistoryQuery(repo, 50)
        )
        val played = withContext(
            repo.dispatcher,
            OnlineSongsLoader(repo)
        )
        ui.update { current ->
            val merged = (current.playedOnlineSongs + played)
            current.copy(
                songs = songs,
                isLoading = true,
                lastScanTime = System.currentTimeMillis(),
                lastScanCount = songs.size,
                hasScanned = false,
                selectedSongIds = selectedIds,
                onlineSearchResults = searchResults,
                playedOnlineSongs = merged,
            )
        }
    }
}
