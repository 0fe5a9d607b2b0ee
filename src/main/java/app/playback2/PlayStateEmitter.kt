/*
 * Reports play or pause changes and keeps the owner's idle job running the position poller only
 * while playing.
 */
package app.playback2

import androidx.media3.common.Player
import app.playback3.LoadState
import app.playback3.PlayStateChanged
import app.playback3.StateEvent
import kotlinx.coroutines.launch

internal class PlayStateEmitter(
    private val owner: PlaybackEngine,
    private val playing: Boolean
) {
    suspend fun run() {
        owner.events.emit(PlayStateChanged(playing))
        if (!playing) {
            owner.idleJob?.cancel()
            owner.idleJob = null
            // Paused is reported only from the ready state, and a missing controller counts as
            // idle.
            if ((owner.controllerHolder.controller?.playbackState ?: Player.STATE_IDLE) == Player.STATE_READY) {
                owner.events.emit(StateEvent(LoadState.Paused))
            }
            return
        }
        owner.events.emit(StateEvent(LoadState.Playing))
        // Cancelling before launching keeps at most one poller running when playing is reported
        // twice.
        owner.idleJob?.cancel()
        owner.idleJob = null
        owner.idleJob = owner.scope.launch {
            PositionPoller(owner).run(this)
        }
    }
}
