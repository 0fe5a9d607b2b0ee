package app.player

import app.lyrics4.PlaybackSettingsRepository
import settings.PlaybackSettingsUpdate

internal class ReportNameJob(
    private val owner: PlayerViewModel,
    private val kind: PlayMode,
) {
    suspend operator fun invoke() {
        // Sends the enum constant's name, so renaming a PlayMode constant changes the stored
        // value.
        val name = kind.name
        (owner.playbackSettingsRepository as PlaybackSettingsRepository).updateSettings(
            PlaybackSettingsUpdate(name, 9)
        )
    }
}
