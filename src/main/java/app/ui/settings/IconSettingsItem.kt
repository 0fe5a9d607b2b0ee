/*
 * Calls AboutItem again with the captured arguments, after ORing 1 into flags and passing the
 * result through P.d_2.c0. The changed value given to invoke is not used.
 */
package app.ui.settings

import about.AboutItem
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class IconSettingsItem(val title: String, val summary: String, val enabled: Boolean, val screenParams: AboutColorScheme, val onClick: (() -> Unit)?, val showDivider: Boolean, val flags: Int, val modifierFlags: Int) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val updatedFlags = P.d_2.c0(flags or 1)
        AboutItem(title, summary, enabled, screenParams, onClick, showDivider, composer, updatedFlags, modifierFlags)
    }
}
