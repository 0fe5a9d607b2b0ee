package app.lyrics4

import kotlinx.coroutines.flow.StateFlow
import lyrics.PlaybackState

/** The playback settings (gapless, fade, volume, play mode, ducking, last song and position). */
interface PlaybackSettingsRepository {
    val state: StateFlow<PlaybackState>

    suspend fun updateSettings(transform: (PlaybackState) -> PlaybackState)
}
