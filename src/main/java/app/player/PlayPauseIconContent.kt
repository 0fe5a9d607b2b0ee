/*
 * Draws the play/pause glyph and crossfades between the two glyphs over 160 ms whenever playing
 * flips. A separate morph progress state scales the glyph on every frame. When disabled, the tint
 * switches to onSurfaceVariant at 46% alpha.
 */
package app.player

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.music.screen.pauseIcon
import app.music.screen.playIcon

@Composable
fun MorphingPlayPauseIcon(
    playing: Boolean,
    enabled: Boolean,
    activeTint: Color,
    scheme: ColorScheme,
    size: Dp,
    morphProgress: State<Float>,
) {
    Crossfade(
        targetState = playing,
        animationSpec = tween(durationMillis = 160, easing = MorphEasing),
        label = "playPauseIconMorph",
    ) { showPause ->
        Icon(
            imageVector = if (showPause) pauseIcon else playIcon,
            contentDescription = stringResource(if (showPause) 2131427352 else 2131427353),
            modifier = Modifier
                .size(size)
                .graphicsLayer(
                    remember<GraphicsLayerScope.() -> Unit>(morphProgress) {
                        {
                            // The block reads morphProgress.value inside the graphics layer, so
                            // scale changes apply at draw time without recomposing the Icon.
                            // Remembering the lambda keyed on the state keeps one instance across
                            // recompositions. A value of 1 draws the glyph at full size and 0
                            // collapses it.
                            val scale = morphProgress.value
                            scaleX = scale
                            scaleY = scale
                        }
                    }
                ),
            tint = if (enabled) activeTint else scheme.onSurfaceVariant.copy(alpha = 0.46f),
        )
    }
}
