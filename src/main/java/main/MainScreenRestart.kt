/*
 * Keeps every MainScreen argument so that Compose can call this object as a (Composer, Int)
 * function and recompose that scope with the same values.
 */
package main

import androidx.compose.runtime.Composer
import P.updateChangedFlags
import app.compose.ArrowBackIcons
import app.theme.AppThemeSettings
import app.ui.settings.CustomSourceCallback

/** MainScreen's restart lambda: re-invokes it with the captured arguments. */
class MainScreenRestart(
    private val themeSettings: AppThemeSettings,
    private val firstAction: CustomSourceCallback?,
    private val secondAction: CustomSourceCallback?,
    private val thirdAction: CustomSourceCallback?,
    private val fourthAction: CustomSourceCallback?,
    private val fifthAction: CustomSourceCallback?,
    private val sixthAction: CustomSourceCallback?,
    private val seventhAction: CustomSourceCallback?,
    private val modifier: androidx.compose.ui.Modifier?,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The incoming flags are not used. The captured changed mask, with its lowest bit set,
        // goes through updateChangedFlags instead.
        ArrowBackIcons.MainScreen(
            themeSettings, firstAction, secondAction, thirdAction, fourthAction, fifthAction, sixthAction,
            seventhAction, modifier, composer, updateChangedFlags(changed or 1)
        )
    }
}
