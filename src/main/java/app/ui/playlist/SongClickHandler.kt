/*
 * Plays a tapped song, either as part of the current search results (kind 1) or through the view
 * model's playSong for every other kind.
 */
package app.ui.playlist

import lyrics.Song
import app.player.PlayerViewModel

class SongClickHandler(
    private val viewModel: OnlineMusicViewModel,
    private val playerViewModel: PlayerViewModel,
    private val kind: Int
) : (Song) -> Unit {

    override operator fun invoke(song: Song) {
        when (kind) {
            1 -> {
                // With no search results, the queue is just the tapped song. The song is found by
                // id, and a miss (-1) starts at 0. For example, results [a, b, c] with b tapped
                // start at index 1.
                val i = viewModel.mutableState.value.searchResults.ifEmpty {
                    listOf(
                        song
                    )
                }

                playerViewModel.playFromQueue(

                    i.indexOfFirst {
                        it.id == song.id
                    }.takeIf {
                        it >= 0
                    }
                        ?: 0,

                    i
                )
            }
            else -> {
                viewModel.playSong(
                    song,
                    playerViewModel
                )
            }
        }
    }
}
