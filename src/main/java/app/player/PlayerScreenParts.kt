package app.player

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Repeat
import androidx.compose.material.icons.rounded.RepeatOne
import androidx.compose.material.icons.rounded.Shuffle
import androidx.compose.ui.graphics.vector.ImageVector

// The small types the full player (PlayerUi.kt) keeps its screen state in.

/** The full player's two pages; a tap on the middle area moves to the next one. */
enum class PlayerPage { COVER, LYRICS }

/** How the cover is drawn: a vinyl disc (0) or the square cover (1); the album button switches. */
enum class ArtworkStyle { VINYL, SQUARE }

/** The player's easing curves (Material 3's standard and emphasized-decelerate). */
object PlayerEasings {
    val Standard = CubicBezierEasing(0.2f, 0f, 0f, 1f)
    val Emphasized = CubicBezierEasing(0.05f, 0.7f, 0.1f, 1f)
}

/** The play/pause icon's crossfade curve (controlRow's playPauseMorphScale runs on the same). */
val MorphEasing = PlayerEasings.Emphasized

/** The icon of the play-mode button: list loop, single loop, shuffle. */
val PlayMode.icon: ImageVector
    get() = when (this) {
        PlayMode.LOOP -> Icons.Rounded.Repeat
        PlayMode.SINGLE -> Icons.Rounded.RepeatOne
        PlayMode.SHUFFLE -> Icons.Rounded.Shuffle
    }

/** m:ss of a position in ms; negative values show as 0:00. */
fun formatTime(ms: Long): String {
    val totalSeconds = ms.coerceAtLeast(0L) / 1000
    return "%d:%02d".format(totalSeconds / 60, totalSeconds % 60)
}
