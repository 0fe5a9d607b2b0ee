package app.lyrics4

import androidx.datastore.preferences.core.edit
import lyrics.LyricsApiSettings

suspend fun LrcLibLyricsRepository.persistSourceSettingsAction(settings: LyricsApiSettings) {
    // Writes these settings into preferences with LyricsApiSettingsWriter.
    preferences.edit { LyricsApiSettingsWriter(settings)(it) }
}
