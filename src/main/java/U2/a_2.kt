package U2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.res.dimensionResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Merged top-level members under an obfuscated name. p(modifier, content) draws content (a
 * composable lambda without parameters) in place; the modifier slot is unused by its caller (null).
 * R is the Refresh icon.
 */
object a_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun p(modifier: Modifier?, content: Any, composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, (changed shr 3) and 0xe)
    }

    @JvmStatic
    fun R(): ImageVector = Icons.Filled.Refresh

    /** dimensionResource(id) */
    @JvmStatic
    fun F(id: Int, composer: Composer): Dp = P.compose(composer, 1247523891) { dimensionResource(id) }

    /** MutableState.setValue with a boolean */
    @JvmStatic
    fun z(state: MutableState<Any?>, value: Boolean) {
        state.value = value
    }
}
