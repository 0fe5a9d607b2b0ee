/*
 * Renders text and content as an ActionCard when mode is 0, and as an ActionRow otherwise.
 */
package app.library

import androidx.compose.runtime.Composable
import app.music.screen.ActionCard
import app.settings.ActionRow

@Composable
fun ActionContent(
    text: String,
    content: () -> Unit,
    changed: Int,
    mode: Int
) {
    when (mode) {
        0 -> ActionCard(text, content)
        else -> ActionRow(text, content)
    }
}
