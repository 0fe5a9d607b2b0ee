/*
 * Polls the controller every 800 ms while the given scope is active and emits position and
 * buffered-position updates.
 */
package app.playback2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class PositionPoller(
    private val owner: PlaybackEngine
) {
    suspend fun run(session: CoroutineScope) {
        while (session.isActive) {
            val controller = owner.controllerHolder.controller
            // A tick without a connected, playing controller sends nothing but still waits, so the
            // loop keeps polling until cancelled.
            if (controller != null && controller.isConnected && controller.isPlaying) {
                val position = controller.currentPosition.coerceAtLeast(0L)
                val buffered = controller.bufferedPosition.coerceAtLeast(0L)
                owner.events.emit(app.playback3.PositionUpdate(position, buffered))
            }
            delay(800)
        }
    }
}
