/*
 * Wraps a PlayQueueHeader call in a composable lambda object that captures its five arguments and
 * passes them on unchanged.
 */
package app.player

import androidx.compose.runtime.Composable
import app.ui.search.PlayQueueHeader

internal class ScreenContentLambda(
    private val kind: Int,
    private val color: Long,
    private val time: Long,
    private val duration: Long,
    private val content: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PlayQueueHeader(kind, color, time, duration, content)
    }
}
