/*
 * Holds an ImageVector with its config flags; equality compares both fields.
 */
package app.ui.vector

import androidx.compose.ui.graphics.vector.ImageVector as e_2

data class ImageVectorEntry(
    val imageVector: e_2,
    val configFlags: Int
)
