/*
 * Shows the PlayerIcon for one transport action inside an IconButton of fixed size. When enabled
 * is false the button ignores clicks, and the tint is passed through unchanged.
 */
package app.player

import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
private fun TransportButton(
    action: PlayerAction,
    enabled: Boolean,
    tint: Color,
    size: Dp,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(size),
        enabled = enabled,
    ) {
        PlayerIcon(action = action, tint = tint)
    }
}
