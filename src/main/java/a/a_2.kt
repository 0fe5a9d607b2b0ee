package a

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Merged top-level members under an obfuscated name: n is the ArrowBack icon, o the Delete icon,
 * C stringResource(id) with the caller's composer.
 */
object a_2 {
    @JvmStatic
    fun n(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack

    @JvmStatic
    fun o(): ImageVector = Icons.Filled.Delete

    @JvmStatic
    fun C(id: Int, composer: Composer): String = resources.resourceString(id, composer)
}
