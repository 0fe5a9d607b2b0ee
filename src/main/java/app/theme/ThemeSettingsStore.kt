/*
 * Loads theme settings from a private SharedPreferences file once, at construction, and exposes
 * them as a read-only StateFlow. Callers change settings only through update. It applies a
 * transform to the current snapshot, writes every field back to preferences and then publishes the
 * result. Enum fields are stored by constant name.
 */
package app.theme

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ThemeSettingsStore(context: Context) {
    val prefs: SharedPreferences
    val settingsState: MutableStateFlow<AppThemeSettings>
    val settingsFlow: StateFlow<AppThemeSettings>

    init {
        prefs = context.getApplicationContext().getSharedPreferences("dortenor_theme_settings", 0)

        val themeModeName = prefs.getString("theme_mode", null)
        // A missing key, or a stored name that matches no constant, falls back to SYSTEM; the same
        // pattern gives GREEN and FULL below.
        val themeMode = themeModeName?.let { name -> ThemeMode.values().firstOrNull { it.name == name } } ?: ThemeMode.SYSTEM

        val accentColorName = prefs.getString("accent_color", null)
        val accentColor = accentColorName?.let { name -> AccentColor.values().firstOrNull { it.name == name } } ?: AccentColor.GREEN

        // Without a stored source, the dynamic color flag decides
        val monetSourceName = prefs.getString("monet_color_source", null)
        val monetColorSource = monetSourceName?.let { name -> MonetColorSource.values().firstOrNull { it.name == name } }
            ?: if (prefs.getBoolean("dynamic_color", false)) MonetColorSource.WALLPAPER else MonetColorSource.OFF

        val customSeedColor = prefs.getInt("custom_seed_color", -11639980)

        // 0 is stored when there is no image seed color
        val storedImageSeed = prefs.getInt("image_seed_color", 0)
        // A real seed color of 0 therefore reads back as null.
        val imageSeedColor: Int? = if (storedImageSeed == 0) null else storedImageSeed

        val lockScreenEnabled = prefs.getBoolean("lock_screen", true)

        val notificationStyleName = prefs.getString("notification_style", null)
        val notificationStyle = notificationStyleName?.let { name -> NotificationStyle.values().firstOrNull { it.name == name } } ?: NotificationStyle.FULL

        settingsState = MutableStateFlow(
            AppThemeSettings(themeMode, accentColor, monetColorSource, customSeedColor, imageSeedColor, lockScreenEnabled, notificationStyle)
        )
        settingsFlow = settingsState.asStateFlow()
    }

    fun update(transform: (AppThemeSettings) -> AppThemeSettings) {
        val state = settingsState
        val updated = transform(state.value)
        val monetColorSource = updated.monetColorSource
        // apply queues the write asynchronously, so the flow may update before the file is on
        // disk. dynamic_color is rewritten to match the source, so the fallback above reads
        // consistently.
        prefs.edit()
            .putString("theme_mode", updated.themeMode.name)
            .putString("accent_color", updated.accentColor.name)
            .putString("monet_color_source", monetColorSource.name)
            .putBoolean("dynamic_color", monetColorSource == MonetColorSource.WALLPAPER)
            .putInt("custom_seed_color", updated.customSeedColorArgb)
            .putInt("image_seed_color", updated.imageSeedColorArgb ?: 0)
            .putBoolean("lock_screen", updated.lockScreenEnabled)
            .putString("notification_style", updated.notificationStyle.name)
            .apply()
        // The value is set after the write is queued, and collectors then receive the new
        // snapshot; a snapshot equal to the current one produces no emission.
        state.value = updated
    }
}
