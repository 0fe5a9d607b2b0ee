/*
 * The two public constructors differ only in parameter order, and that order picks which AboutPage
 * row is redrawn. Both keep the same captured title, scheme and click action.
 */
package app.ui.settings

import androidx.compose.runtime.Composer
import app.ui.search.AboutPage

/**
 * Restart callback that re-invokes a settings row composable with its captured arguments.
 */
class SettingsItemContent2 private constructor(
    private val mode: Int,
    private val changedFlags: Int,
    private val target: AboutColorScheme,
    private val onClick: () -> Unit,
    private val title: String
) : Function2<Composer, Int, Unit> {
    /**
     * Parameter order title, target, onClick selects mode 0, which draws
     * AboutPage.SettingsListItem.
     */
    constructor(title: String, target: AboutColorScheme, onClick: () -> Unit, changedFlags: Int) : this(
        0,
        changedFlags,
        target,
        onClick,
        title
    )

    /**
     * Parameter order title, onClick, target selects mode 1, which draws AboutPage.IconTextRow.
     */
    constructor(title: String, onClick: () -> Unit, target: AboutColorScheme, changedFlags: Int) : this(
        1,
        changedFlags,
        target,
        onClick,
        title
    )

    override fun invoke(composer: Composer, changed: Int) {
        if (mode == 0) {
            // The changed value Compose passes in is not read. The stored changedFlags, with bit 0
            // forced on, goes through P.d_2.c0 instead.
            val flags: Int = P.d_2.c0(changedFlags or 0x1)
            val theme: AboutColorScheme = target
            val action: () -> Unit = onClick
            AboutPage.SettingsListItem(flags, theme, composer, title, action)
            return Unit
        }

        val flags = P.d_2.c0(changedFlags or 0x1)
        val theme = target
        val action = onClick
        AboutPage.IconTextRow(flags, theme, composer, title, action)
        return Unit
    }
}
