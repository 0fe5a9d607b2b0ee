package a

import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector

/** Merged top-level members under an obfuscated name: n is the ArrowBack icon. */
object a_2 {
    @JvmStatic
    fun n(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack

    /** stringResource(id) */
    @JvmStatic
    fun C(id: Int, composer: Composer): String = P.compose(composer, 1247523892) { stringResource(id) }
}
