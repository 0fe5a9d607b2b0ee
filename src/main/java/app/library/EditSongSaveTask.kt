/*
 * Saves an edited title, artist, album and artwork choice for one song, then makes the library
 * list match the outcome. The rename runs on the repository's dispatcher. Its result goes to the
 * message setter first, and then uiState's songs list swaps every entry whose id is songId.
 */
package app.library

import app.lyrics4.MusicRepositoryImpl
import app.lyrics4.RenameSongCoroutine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import lyrics.Song

class EditSongSaveTask(
    private val viewModel: LibraryViewModel,
    private val song: Song,
    private val title: String,
    private val artist: String,
    private val clearArtwork: Boolean,
    private val album: String?,
    private val songId: Long,
) {
    suspend operator fun invoke() {
        // Requires a MusicRepositoryImpl; any other repository type makes this cast throw.
        val repo = viewModel.repository as MusicRepositoryImpl
        val result = withContext(repo.dispatcher) {
            RenameSongCoroutine(title, artist, repo, song, clearArtwork, album)()
        }
        viewModel.setMessageQuery(result)
        val ui = viewModel.uiState
        if (result.success) {
            // A success that carries no updated song leaves the list unchanged.
            val updated = result.updatedSong ?: return
            ui.update { current ->
                current.copy(
                    songs = current.songs.map { if (it.id == songId) updated else it }
                )
            }
        } else {
            // Saving failed: put the given song back in place of the edited one
            ui.update { current ->
                current.copy(
                    songs = current.songs.map { if (it.id == songId) song else it }
                )
            }
        }
    }
}
