/*
 * Shows the BackgroundToCard player icon in an IconButton of the given size and tint; clicks go
 * straight to onClick, since the button is never disabled.
 */
package app.player

import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
private fun ArtworkFlipButton(
    onClick: () -> Unit,
    tint: Color,
    size: Dp,
) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(size),
    ) {
        PlayerIcon(
            action = PlayerAction.BackgroundToCard,
            tint = tint,
        )
    }
}
