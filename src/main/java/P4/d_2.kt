package P4

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Code
import androidx.compose.ui.graphics.vector.ImageVector

/** Merged top-level functions under an obfuscated name: X is the script source icon. */
object d_2 {
    @JvmStatic
    fun X(): ImageVector = Icons.Filled.Code
}
