/*
 * Pauses the controller, first fading the volume out when a fade length is set and playback is
 * running, then resetting the volume to the configured level.
 */
package app.playback2

import androidx.media3.session.MediaController

internal class PauseWithFade(
    private val owner: PlaybackEngine,
    private val controller: MediaController
) {
    suspend fun run() {
        val settingsState = owner.settingsRepository.state.value
        val fadeSeconds = settingsState.fadeSeconds
        val targetVolume = settingsState.volume
        if (fadeSeconds <= 0 || !controller.isPlaying) {
            controller.pause()
            return
        }
        val startVolume = controller.volume
        // Fade seconds become milliseconds clamped to 200–1200, so a 3-second setting fades for
        // only 1200 ms.
        val fadeMs = (fadeSeconds.toLong() * 1_000L).coerceIn(200L, 1_200L)
        owner.fadeOutVolume(controller, startVolume, fadeMs)
        controller.pause()
        // Restore the configured volume for the next playback.
        controller.volume = targetVolume
    }
}
