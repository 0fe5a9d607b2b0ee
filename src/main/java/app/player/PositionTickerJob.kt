/*
 * Publishes a playback position into a MutableLongState. It starts from the given value, then
 * while playing advances it in real time every 25 ms until the coroutine is cancelled.
 */
package app.player

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class PositionTickerJob(
    private val duration: Long,
    private val isPlaying: Boolean,
    private val updateState: MutableLongState,
) {
    suspend operator fun CoroutineScope.invoke() {
        updateState.longValue = duration

        if (!isPlaying) return

        // While playing, extrapolate the position from the time elapsed since the anchor.
        val anchorElapsedMs = SystemClock.elapsedRealtime()
        while (isActive && isPlaying) {
            // For example, a start of 10_000 ms with 300 ms elapsed gives 10_300.
            updateState.longValue = SystemClock.elapsedRealtime() - anchorElapsedMs + duration
            delay(25L)
        }
    }
}
