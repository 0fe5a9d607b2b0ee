package app.library

import androidx.lifecycle.viewModelScope
import lyrics.Song
import kotlinx.coroutines.launch

internal suspend fun saveSongsCoroutine(
    viewModel: LibraryViewModel,
    songs: List<Song>,
) {
    val result = viewModel.repository.saveSongs(songs)
    viewModel.setMessageQuery(result)
    // The update is launched, not awaited, so this returns before updateSong finishes.
    viewModel.viewModelScope.launch { viewModel.updateSong() }
}
