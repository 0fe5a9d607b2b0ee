package M

import android.content.Context
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import P.compose

/** Material3's merged top-level functions under their obfuscated name. */
object z0_2 {
    /** dynamicTonalPalette */
    @JvmStatic
    fun w(context: Context): TonalPalette = TonalPalette(context)

    /** MaterialTheme(colorScheme, shapes, typography, content); bits 1, 2, 4 of default take the theme's own. */
    @JvmStatic
    fun h(colorScheme: ColorScheme?, shapes: Shapes?, typography: Typography?, content: Any?, composer: Composer, changed: Int, default: Int) {
        @Suppress("UNCHECKED_CAST")
        val body = content as @Composable () -> Unit
        compose(composer, -1360734549) {
            MaterialTheme(
                colorScheme = if ((default and 1) != 0 || colorScheme == null) MaterialTheme.colorScheme else colorScheme,
                shapes = if ((default and 2) != 0 || shapes == null) MaterialTheme.shapes else shapes,
                typography = if ((default and 4) != 0 || typography == null) MaterialTheme.typography else typography,
                content = body
            )
        }
    }
}
