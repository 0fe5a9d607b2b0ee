/*
 * After waiting the given number of minutes, pauses playback through the coordinator and then
 * clears the sleep timer flag in the UI state.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import app.playback3.Pause

class DelayedResetJob(private val minutes: Int, private val viewModel: PlayerViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
      // The product is a Long, so 30 minutes waits 1,800,000 ms.
      delay(minutes * 60_000L)
      viewModel.coordinator.dispatchIntent(Pause)
      viewModel._uiState.update { it.copy(isSleepTimerActive = false) }
    }
}
