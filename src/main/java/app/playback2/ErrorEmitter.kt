/*
 * Forwards a player exception as a fatal error event with its error code, using a fixed message
 * when the exception has none.
 */
package app.playback2

import androidx.media3.common.PlaybackException

internal class ErrorEmitter(
    private val owner: PlaybackEngine,
    private val error: PlaybackException
) {
    suspend fun run() {
        owner.events.emit(
            app.playback3.FatalPlayerError(
                message = error.message ?: "Player error",
                errorCode = error.errorCode
            )
        )
    }
}
