package app.common

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.navigation.PlayerSheetContent
import app.theme.AppThemeSettings
import app.ui.settings.CustomSourceCallback
import app.ui.settings.SettingsScreens

/** The settings tab's entry, called with an explicit composer. */
object AppFunctions {
    /**
     * The settings route's screen over the theme settings and their seven setters (theme mode,
     * colors, lock screen...): SettingsScreens' category list and pages.
     * PlayerSheetContent is its restart lambda.
     */
    @JvmStatic
    fun SettingsScreen(
        settings: AppThemeSettings,
        callback1: CustomSourceCallback?,
        callback2: CustomSourceCallback?,
        callback3: CustomSourceCallback?,
        callback4: CustomSourceCallback?,
        callback5: CustomSourceCallback?,
        callback6: CustomSourceCallback?,
        callback7: CustomSourceCallback?,
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ) {
        val restart = composer.startRestartGroup(1582993110)
        SettingsScreens.SettingsScreen(settings, listOf(callback1, callback2, callback3, callback4, callback5, callback6, callback7), modifier, restart, changed)
        restart.endRestartGroup()?.updateScope(
            PlayerSheetContent(settings, callback1!!, callback2!!, callback3!!, callback4!!, callback5!!, callback6!!, callback7!!, modifier, changed)
        )
    }
}
