/*
 * Wraps the composable LyricsContent in an object: the lyrics, id, flag, colors and line-click
 * callback are captured at construction and passed through unchanged each time it is invoked.
 */
package app.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import lyrics.Lyrics

class LyricsContentInvoker(
    private val state: Lyrics?,
    private val id: Long,
    private val flag: Boolean,
    private val activeColor: Color,
    private val inactiveColor: Color,
    private val onLineClick: (Long) -> Unit
) {
    @Composable
    operator fun invoke() {
        LyricsContent(
            state,
            id,
            flag,
            activeColor,
            inactiveColor,
            onLineClick
        )
    }
}
