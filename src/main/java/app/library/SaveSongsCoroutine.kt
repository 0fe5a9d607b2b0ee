package app.library

import androidx.lifecycle.viewModelScope
import android.net.Uri
import kotlinx.coroutines.launch

internal suspend fun saveSongsCoroutine(
    viewModel: LibraryViewModel,
    songs: List<Uri>,
) {
    val result = viewModel.repository.importSongs(songs)
    viewModel.setMessageQuery(result)
    // The reload is launched, not awaited, so this returns before it finishes.
    viewModel.viewModelScope.launch { LoadLibraryStateTask(viewModel)() }
}
