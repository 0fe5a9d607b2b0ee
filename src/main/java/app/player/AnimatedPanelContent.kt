/*
 * Supplies the content for an animated visibility scope. Each call builds a full-width modifier, a
 * shape with only its first two sizes set to 32, and a color derived from containerColor with
 * 0.98, then passes them with a body to one M.V2_2.a call. The body is an AnimatedPanelBody
 * carrying every other constructor value, so those values reach the panel only through it.
 */
package app.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class AnimatedPanelContent(
    private val containerColor: Long,
    private val primaryColor: Long,
    private val secondaryColor: Long,
    private val state: P.c0_2,
    private val visibleState: MutableState<Boolean>,
    private val expandedState: MutableState<Boolean>,
    private val sizePx: Long,
    private val isExpanded: Boolean,
    private val onDismiss: () -> Unit,
    private val onExpand: () -> Unit,
    private val onSelect: (Any?) -> Unit,
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    /**
     * Neither the scope nor the changed flags are read, so this block never skips and rebuilds the
     * panel on each invocation.
     */
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val modifier = v.c_2.i(androidx.compose.foundation.layout.c_2.e(Modifier, 1.0f))
        val cornerSize = 32f
        // Only the top corners are rounded
        val shape = C.e_2.b(cornerSize, cornerSize, 0.0f, 12)
        val color = i0.t_2.b(0.98f, containerColor)
        M.V2_2.a(
            modifier,
            shape,
            color,
            0L,
            12f,
            24f,
            null,
            X.b_2.c(
                -874082053,
                composer,
                AnimatedPanelBody(
                    primaryColor,
                    secondaryColor,
                    state,
                    visibleState,
                    expandedState,
                    sizePx,
                    isExpanded,
                    onDismiss,
                    onExpand,
                    onSelect,
                ),
            ),
            composer,
            12804096,
            72,
        )
    }
}
