package app.lyrics4

import app.music.CommonUtils
import lyrics.LyricsApiSettings

private suspend fun LrcLibLyricsRepository.persistSourceSettingsAction(settings: LyricsApiSettings) {
    // Runs SourceHealthManager with these settings against preferences through executeSuspend.
    CommonUtils.executeSuspend(preferences, SourceHealthManager(settings, null))
}
