package A0

import android.content.Context
import android.os.Bundle
import I2.s_2
import app.theme.AccentColor
import app.theme.AppThemeSettings
import app.theme.MonetColorSource
import app.theme.NotificationStyle
import app.theme.ThemeMode

/**
 * A merged lambda class; variant picks the body. 14 restores a NavHostController from its saved
 * state (NavControllerSaver's restore) for the captured context; 21 to 24 copy a theme choice into
 * AppThemeSettings.
 */
class a_2(private val variant: Int, private val capture: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (variant) {
        14 -> s_2(capture as Context, 0).invoke().apply { restoreState(value as Bundle) }
        // 21 to 24 are the settings tab's theme setters: each copies one choice into the settings.
        21 -> (value as AppThemeSettings).copy(accentColor = capture as AccentColor)
        22 -> (value as AppThemeSettings).copy(monetColorSource = capture as MonetColorSource)
        23 -> (value as AppThemeSettings).copy(notificationStyle = capture as NotificationStyle)
        24 -> (value as AppThemeSettings).copy(themeMode = capture as ThemeMode)
        else -> throw IllegalArgumentException("a_2 variant $variant")
    }
}
