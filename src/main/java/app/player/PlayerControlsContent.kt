/*
 * Renders the central play/pause control as a filled circle of playPauseSize with the morphing
 * icon drawn at transportSize inside it. The background color, the enabled flag and the icon tint
 * all follow active, so they change together.
 */
package app.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
private fun PlayerControls(
    playing: Boolean,
    active: Boolean,
    activeColor: Color,
    scheme: ColorScheme,
    onPlayPause: () -> Unit,
    transportTint: Color,
    transportSize: Dp,
    playPauseSize: Dp,
    morphProgress: State<Float>,
) {
    // Clipping before the background keeps the fill circular; inactive controls fall back to the
    // scheme's surfaceVariant.
    Box(
        modifier = Modifier
            .size(playPauseSize)
            .clip(CircleShape)
            .background(if (active) activeColor else scheme.surfaceVariant),
        contentAlignment = Alignment.Center,
    ) {
        // Disabled when inactive, so onPlayPause is not called while the circle shows the inactive
        // color.
        IconButton(
            onClick = onPlayPause,
            modifier = Modifier.size(playPauseSize),
            enabled = active,
        ) {
            MorphingPlayPauseIcon(
                playing = playing,
                enabled = active,
                activeTint = transportTint,
                scheme = scheme,
                size = transportSize,
                morphProgress = morphProgress,
            )
        }
    }
}
