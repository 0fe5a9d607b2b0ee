package app.ui.playlist

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

class PlaylistSquareLoader2(
    private val viewModel: OnlineMusicViewModel,
    private val query: String,
) {
    suspend fun load() {
        // Any failure other than cancellation replaces the current square list with an empty list. This loader sets no
        // loading or error flags.
        val playlists = try {
            viewModel.providerManager.fetchPlaylistSquare(
                platform = viewModel.mutableState.value.selectedPlatform,
                categoryId = query,
                page = 1,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            emptyList()
        }
        viewModel.mutableState.update {
            it.copy(
                squarePlaylists = playlists,
            )
        }
    }
}
