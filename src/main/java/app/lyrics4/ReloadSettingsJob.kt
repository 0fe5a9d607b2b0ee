package app.lyrics4

import androidx.datastore.preferences.core.MutablePreferences
import lyrics.LyricsApiSettings

/** Writes the lyrics API switches and the custom source URL of [settings] into the preferences. */
class ReloadSettingsJob(private val settings: LyricsApiSettings) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[LrcLibLyricsRepository.lrclibEnabled] = settings.lrclibEnabled
        prefs[LrcLibLyricsRepository.neteaseNativeEnabled] = settings.neteaseNativeEnabled
        prefs[LrcLibLyricsRepository.qqNativeEnabled] = settings.qqNativeEnabled
        prefs[LrcLibLyricsRepository.customSourceEnabled] = settings.customSourceEnabled
        prefs[LrcLibLyricsRepository.customSourceUrl] = settings.customSourceUrl
    }
}
