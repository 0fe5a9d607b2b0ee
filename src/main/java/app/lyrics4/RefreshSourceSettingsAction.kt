/*
 * Private counterpart of the persist action, running ReloadSettingsJob on the preferences.
 */
package app.lyrics4

import app.music.CommonUtils
import lyrics.LyricsApiSettings

private suspend fun LrcLibLyricsRepository.refreshSourceSettingsAction(settings: LyricsApiSettings) {
    CommonUtils.executeSuspend(preferences, ReloadSettingsJob(settings))
}
