/*
 * Stops the controller, cancels and clears the owner's position-polling job, then reports the
 * Stopped state.
 */
package app.playback2

import androidx.media3.session.MediaController
import app.playback3.StateEvent

internal class StopPlayback(
    private val owner: PlaybackEngine,
    private val controller: MediaController
) {
    suspend fun run() {
        controller.stop()
        owner.idleJob?.cancel()
        owner.idleJob = null
        owner.events.emit(StateEvent(app.playback3.LoadState.Stopped))
    }
}
