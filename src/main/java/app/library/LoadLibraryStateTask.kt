/*
 * Reloads the library state. It marks loading, then reads songs, favorite ids, play history and
 * online songs from the repository one after another on its dispatcher. It writes all of them in a
 * single uiState update, which also clears the loading flag and records the scan time and song
 * count.
 */
package app.library

import app.lyrics4.FavoriteSongIdsQuery
import app.lyrics4.MusicRepositoryImpl
import app.lyrics4.OnlineSongsLoader
import app.lyrics4.PlaybackHistoryQuery
import app.lyrics4.QuerySongsCoroutine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class LoadLibraryStateTask(private val viewModel: LibraryViewModel) {
    suspend operator fun invoke() {
        val ui = viewModel.uiState
        ui.update { it.copy(isLoading = true) }
        val repo = viewModel.repository as MusicRepositoryImpl
        val songs = withContext(
            repo.dispatcher,
        ) { QuerySongsCoroutine(repo)() }
        val selectedIds = withContext(
            repo.dispatcher,
        ) { FavoriteSongIdsQuery(repo).run() }
        val searchResults = withContext(
            repo.dispatcher,
        ) { PlaybackHistoryQuery(repo, 50).run() }
        val played = withContext(
            repo.dispatcher,
        ) { OnlineSongsLoader(repo).run() }
        ui.update { current ->
            val merged = (current.playedOnlineSongs + played)
            current.copy(
                songs = songs,
                isLoading = false,
                lastScanTimeMs = System.currentTimeMillis(),
                lastScanCount = songs.size,
                hasScanned = true,
                favorites = selectedIds,
                recentSongIds = searchResults,
                playedOnlineSongs = merged,
            )
        }
    }
}
