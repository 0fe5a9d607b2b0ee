/*
 * Emits a Resolving load state on the engine's event stream.
 */
package app.playback2

import app.playback3.LoadState
import app.playback3.StateEvent

internal suspend fun PlaybackEngine.ResolvingEmitter() {
    events.emit(StateEvent(LoadState.Resolving))
}
