/*
 * Runs a ReloadSettingsJob for the given settings against the repository's preferences.
 */
package app.lyrics4

import app.music.CommonUtils
import lyrics.LyricsApiSettings

suspend fun LrcLibLyricsRepository.persistSourceSettingsAction(settings: LyricsApiSettings) {
    CommonUtils.executeSuspend(preferences, ReloadSettingsJob(settings))
}
