/*
 * Shows a PlaceholderIcon for the given icon; mode does not change the output.
 */
package app.library

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import app.music.screen.PlaceholderIcon

@Composable
fun ImageSlot(icon: ImageVector, mode: Int) {
    PlaceholderIcon(icon)
}
