/*
 * Starts playback of a loaded song list once. When isBusy is false, the observed state has no
 * queue and the list is non-empty, it dispatches PlayQueue and then sets isBusy, so later runs do
 * nothing.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.lyrics4.PlaybackSettingsRepository
import app.playback3.PlayQueue
import app.player.PlayerUiState
import app.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import lyrics.Song

class QueueSyncFunction(
    private val viewModel: PlayerViewModel,
    private val isBusy: MutableState<Boolean>,
    private val playbackState: State<PlayerUiState>,
    private val queue: State<List<Song>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!isBusy.value && playbackState.value.queue == null && queue.value.isNotEmpty()) {
            val value = queue.value
            // Re-reads the view model's live state rather than the observed snapshot. isBusy is
            // set even when this inner check fails.
            if (value.isNotEmpty() && viewModel.uiState.value.queue == null) {
                val settings = (viewModel.playbackSettingsRepository as PlaybackSettingsRepository).state.value
                // Example: ids 5, 9 and 12 with lastSongId 9 give index 1. A null id, or one not
                // in the list, gives 0.
                val currentSongId = settings.lastSongId
                // Resume at the stored song when it is still in the queue
                val index = currentSongId?.let { id ->
                    value.indexOfFirst { it.id == id.toLong() }
                    .takeIf { it >= 0 }
                } ?: 0

                viewModel.coordinator.dispatchIntent(
                    PlayQueue(
                        queue = value,
                        startIndex = index
                    )
                )
            }
            isBusy.value = true
        }
    }
}
