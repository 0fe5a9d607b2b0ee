/*
 * Checks whether the song's id is among the favorite ids and writes that flag to the UI state, but
 * only if the song is still the current one.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import lyrics.Song

class SelectedSetJob(private val viewModel: PlayerViewModel, private val song: Song) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val fav = viewModel.musicRepository.favoriteSongIds().contains(song.id)
        viewModel._uiState.update { cur -> if (cur.currentSong?.id == song.id) cur.copy(isFavorite = fav) else cur }
    }
}
