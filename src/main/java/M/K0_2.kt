package M

import P.compose
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** IconKt under its obfuscated name: b is Icon(imageVector, ...); a set bit of default (4 modifier, 8 tint) takes the library's default. */
object K0_2 {
    @JvmStatic
    fun b(imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, default: Int) {
        compose(composer, -126890956) {
            Icon(
                imageVector,
                contentDescription,
                if ((default and 4) != 0 || modifier == null) Modifier else modifier,
                if ((default and 8) != 0) LocalContentColor.current else Color(tint.toULong()),
            )
        }
    }
}
