package a

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector

/** Merged top-level members under an obfuscated name: n is the ArrowBack icon. */
object a_2 {
    @JvmStatic
    fun n(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack
}
