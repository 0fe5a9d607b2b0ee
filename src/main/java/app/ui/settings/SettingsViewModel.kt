package app.ui.settings

import androidx.lifecycle.ViewModel
import app.lyrics4.MusicRepository
import app.lyrics4.MusicRepositoryImpl
import kotlinx.coroutines.flow.StateFlow
import lyrics.MusicScanSettings

/** The storage page's view model: the music repository and its scan settings. */
class SettingsViewModel(val repository: MusicRepository) : ViewModel() {
    val uiState: StateFlow<MusicScanSettings> = (repository as MusicRepositoryImpl).settingsFlow
}
