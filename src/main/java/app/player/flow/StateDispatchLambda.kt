/*
 * Reacts to a SharingCommand for a shared flow. START (ordinal 0) collects the source into the
 * target; STOP_AND_RESET_REPLAY_CACHE (ordinal 2) resets the replay cache; STOP (ordinal 1) does
 * nothing here.
 */
package app.player.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand

internal class StateDispatchLambda(
    private val source: Any?,
    private val target: Any?,
    private val input: Any?,
) {
    suspend fun invoke(value: SharingCommand) {
        when (value.ordinal) {
            // Collection suspends until the source completes or the coroutine running it is
            // cancelled.
            0 -> {
                (source as Flow<Any?>).collect(target as MutableSharedFlow<Any?>)
            }
            2 -> {
                // Without an initial value the replay cache is cleared, otherwise it is reset to that value.
                val marker = FlowHelpers.marker
                val item = input
                if (item === marker) {
                    (target as MutableSharedFlow<Any?>).resetReplayCache()
                } else {
                    (target as MutableSharedFlow<Any?>).tryEmit(item)
                }
            }
        }
    }
}
