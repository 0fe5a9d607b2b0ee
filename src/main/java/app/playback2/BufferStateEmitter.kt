/*
 * Turns a player playback-state code into events on the owner's stream: duration and Playing or
 * Paused when ready, Buffering while buffering, Switching when ended, and nothing for any other
 * code.
 */
package app.playback2

import androidx.media3.common.Player
import app.playback3.StateEvent

internal class BufferStateEmitter(
    private val mode: Int,
    private val owner: PlaybackEngine
) {
    suspend fun run() {
        when (mode) {
            Player.STATE_READY -> {
                val controller = owner.controllerHolder.controller
                // A missing controller counts as not playing, so a ready state without one reports
                // Paused.
                val hasContent = controller?.isPlaying ?: false
                // Negative or missing durations become 0, which skips the DurationKnown event
                // below.
                val duration = controller?.duration?.coerceAtLeast(0L) ?: 0L
                if (duration > 0L) {
                    owner.events.emit(app.playback3.DurationKnown(duration))
                }
                owner.events.emit(
                    StateEvent(
                        if (hasContent) app.playback3.LoadState.Playing else app.playback3.LoadState.Paused
                    )
                )
            }

            Player.STATE_BUFFERING -> {
                owner.events.emit(StateEvent(app.playback3.LoadState.Buffering))
            }

            Player.STATE_ENDED -> {
                owner.events.emit(StateEvent(app.playback3.LoadState.Switching))
            }
        }
    }
}
