/*
 * Holds one immutable snapshot of theme, color, lock screen and notification preferences.
 */
package app.theme

data class AppThemeSettings(val themeMode: ThemeMode, val accentColor: AccentColor, val monetColorSource: MonetColorSource, val customSeedColorArgb: Int, val imageSeedColorArgb: Int?, val lockScreenEnabled: Boolean, val notificationStyle: NotificationStyle)
