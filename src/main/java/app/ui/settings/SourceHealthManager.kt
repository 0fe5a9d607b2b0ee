package app.ui.settings

import app.lyrics4.LrcLibLyricsRepository

/** LyricsViewModel's start: reads the saved custom sources into the repository's flows. */
suspend fun LyricsViewModel.SourceHealthManager() {
    (lyricsRepository as LrcLibLyricsRepository).loadCustomSources()
}
