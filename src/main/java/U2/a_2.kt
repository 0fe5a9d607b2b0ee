package U2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.ui.graphics.vector.ImageVector

/** Merged top-level members under an obfuscated name: R is the Refresh icon. */
object a_2 {
    @JvmStatic
    fun R(): ImageVector = Icons.Filled.Refresh
}
