package app.player

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Album
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The player's actions that have a button icon (PlayerIcon). */
enum class PlayerAction { BackgroundToCard }

/** The icon of a player action: switching the artwork from background to card is the album icon (as actionButtons draws it). */
@Composable
fun PlayerIcon(action: PlayerAction, tint: Color) {
    when (action) {
        PlayerAction.BackgroundToCard -> Icon(imageVector = Icons.Rounded.Album, contentDescription = null, tint = tint)
    }
}
