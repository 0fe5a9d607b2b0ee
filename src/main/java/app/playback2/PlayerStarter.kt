/*
 * Starts playback of a resolved request: it announces the stream, loads the items from the start
 * and prepares, then plays unless that request was paused, fading the volume up from zero when a
 * fade length is set.
 */
package app.playback2

import androidx.media3.common.MediaItem
import androidx.media3.session.MediaController
import app.playback3.ItemToken
import app.playback3.LoadState
import app.playback3.PlaybackPlan
import app.playback3.StateEvent
import app.playback3.StreamReady

internal suspend fun PlaybackEngine.PlayerStarter(
    state: ItemToken,
    engine: PlaybackPlan,
    controller: MediaController,
    items: List<MediaItem>
) {
    val song = engine.currentSong
    events.emit(StreamReady(state, song))
    events.emit(StateEvent(LoadState.Preparing))

    // Index 0 at position 0 ms, so playback begins at the first item's start.
    controller.setMediaItems(items, 0, 0L)
    controller.prepare()
    // A pause that came in while this request resolved holds: prepared, not played.
    if (pausedRequest == state) return

    val playback = settingsRepository.state.value
    val targetVolume = playback.volume
    val fadeSeconds = playback.fadeSeconds

    if (fadeSeconds > 0) {
        controller.volume = 0f
        controller.play()
        // The fade length in seconds becomes milliseconds; for example, 3 s gives 3000.
        fadeVolume(controller, targetVolume, fadeSeconds * 1000L)
    } else {
        controller.volume = targetVolume
        controller.play()
    }
}
