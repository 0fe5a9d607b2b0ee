package app.ui.settings

import androidx.lifecycle.ViewModel
import app.lyrics4.PlaybackSettingsRepository
import app.theme.SettingsUpdateLambda
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import lyrics.PlaybackState

/** The playback settings page's view model over the playback settings repository. */
class SearchViewModel(val playbackSettings: PlaybackSettingsRepository) : ViewModel()

/** Writes the gapless switch (CustomSourceCallback mode 2). */
@Suppress("UNUSED_PARAMETER")
fun PrimaryToggleUpdate(viewModel: SearchViewModel, enabled: Boolean, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.playbackSettings.updateSettings { SettingsUpdateLambda(5, enabled)(it) as PlaybackState } }

/** Writes the ducking switch (CustomSourceCallback mode 3). */
@Suppress("UNUSED_PARAMETER")
fun SecondaryToggleUpdate(viewModel: SearchViewModel, enabled: Boolean, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.playbackSettings.updateSettings { SettingsUpdateLambda(4, enabled)(it) as PlaybackState } }
