/*
 * Fades a player's volume up from silence to a target level in even timed steps, ending at the
 * target even if the scope stops early.
 */
package app.playback2

import androidx.media3.common.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class VolumeFade(
    private val player: Player,
    private val durationMs: Long,
    private val targetVolume: Float
) {
    suspend fun run(scope: CoroutineScope) {
        player.volume = 0f
        // This gives about one step per 40 ms, kept between 5 and 80 steps; for example, 1000 ms
        // gives 25 steps of 40 ms each.
        val steps = (durationMs / 40L).coerceIn(5L, 80L)
        val stepMs = durationMs / steps
        // Each step waits first, then raises the volume one notch.
        for (step in 1..steps) {
            delay(stepMs)
            if (!scope.isActive) {
                player.volume = targetVolume
                return
            }
            val level = step.toFloat() / steps.toFloat()
            player.volume = (level * targetVolume).coerceIn(0f, 1f)
        }
        player.volume = targetVolume
    }
}
