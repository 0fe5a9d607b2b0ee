/*
 * Replays one ToggleControls.toggleRow call with all the captured arguments. Its flags come from
 * the stored changed value with bit 1 set, passed through P.d_2.c0, and the flags this invocation
 * receives are not used.
 */
package app.player

import androidx.compose.runtime.Composer
import controls.ToggleControls
import kotlin.jvm.internal.Lambda

class ToggleLayoutContent(
    private val checked: Boolean,
    private val enabled: Boolean,
    private val onChange: (Boolean) -> Unit,
    private val onLeft: () -> Unit,
    private val onRight: () -> Unit,
    private val containerColor: Long,
    private val contentColor: Long,
    private val borderColor: Long,
    private val iconColor: Long,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Recomposition always forces the saved flags
        val flags = P.d_2.c0(changed or 1)
        ToggleControls.toggleRow(checked, enabled, onChange, onLeft, onRight, containerColor, contentColor, borderColor, iconColor, composer, flags)
    }
}
