package U2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Merged top-level composables under an obfuscated name. p(modifier, content) draws content (a
 * composable lambda without parameters) in place; the modifier slot is unused by its caller (null).
 */
object a_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun p(modifier: Modifier?, content: Any, composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, (changed shr 3) and 0xe)
    }
}
