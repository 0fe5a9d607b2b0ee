package app.ui.settings

import app.lyrics4.LrcLibLyricsRepository
import app.player.flow.DispatchCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * LyricsViewModel's start: reads the saved custom sources into the repository's flows, then each
 * custom-source URL the repository publishes reloads the active source's script into the JS engine
 * (DispatchCollector kind 5, ScriptLoadTask).
 */
suspend fun LyricsViewModel.SourceHealthManager() {
    (lyricsRepository as LrcLibLyricsRepository).loadCustomSources()
    remoteSource.map { it.customSourceUrl }.distinctUntilChanged().collect(DispatchCollector(5, this))
}
