/*
 * Handles a tap on a song. During selection it toggles that song; otherwise it plays. An online
 * song, one with a negative id, is first recorded through addSongToQueue. A song found in the
 * shown list plays that whole list from its position; any other song plays as a one-song queue.
 */
package app.library

import androidx.compose.runtime.State
import app.player.PlayerViewModel
import lyrics.Song

class PlaySongAction(
    private val viewModel: LibraryViewModel,
    private val songs: List<Song>,
    private val playerViewModel: PlayerViewModel,
    private val selectionState: State<LibraryUiState>,
) : (Song) -> Unit {

    override fun invoke(song: Song) {
        if (this.selectionState.value.selectedSongIds.isNotEmpty()) {
            this.viewModel.toggleSelection(song.id)
        } else {
            val index = songs.indexOfFirst { it.id == song.id }
            if (song.id < 0L) {
                viewModel.addSongToQueue(song)
            }
            if (index >= 0) {
                playerViewModel.playQueue(index, songs)
            } else {
                playerViewModel.playQueue(0, listOf(song))
            }
        }

    }
}
