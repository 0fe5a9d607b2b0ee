/*
 * Checks that ThemeSettingsStore persists each update, so a second store built on the same
 * Robolectric context reads the same settings back. It also checks that stored values the store
 * cannot map fall back to defaults.
 */
package app.theme

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemeSettingsStoreTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun themeSettingsAreKeptAcrossStarts() {
        val store = ThemeSettingsStore(context)
        // A store with nothing stored reports these values. No update below touches the accent or
        // seed colour, so the reopened store must still show them.
        assertEquals(
            AppThemeSettings(ThemeMode.SYSTEM, AccentColor.GREEN, MonetColorSource.OFF, -11639980, null, true, NotificationStyle.FULL),
            store.settingsFlow.value,
        )
        store.update { it.copy(themeMode = ThemeMode.DARK, monetColorSource = MonetColorSource.WALLPAPER, imageSeedColorArgb = 0x336699) }
        // SettingsUpdateLambda is applied to the current settings and its result is cast back to
        // AppThemeSettings. The expected settings after reopening show only the sixth field turned
        // to false.
        store.update { SettingsUpdateLambda(0, false)(it) as AppThemeSettings }
        store.update { it.copy(notificationStyle = NotificationStyle.COMPACT) }

        // A separate store on the same context must see all three updates, so each update has to
        // be written out and not only emitted on the flow.
        val reopened = ThemeSettingsStore(context).settingsFlow.value
        assertEquals(
            AppThemeSettings(ThemeMode.DARK, AccentColor.GREEN, MonetColorSource.WALLPAPER, -11639980, 0x336699, false, NotificationStyle.COMPACT),
            reopened,
        )
    }

    @Test
    fun anOlderDynamicColourFlagOrUnknownNamesFallBack() {
        // Writes raw preferences with commit, so they are stored before the store reads them: a
        // boolean under an older key and a mode name ThemeMode does not have.
        context.getSharedPreferences("dortenor_theme_settings", 0).edit()
            .putBoolean("dynamic_color", true)
            .putString("theme_mode", "NEON")
            .commit()
        val settings = ThemeSettingsStore(context).settingsFlow.value
        // The older boolean maps to the wallpaper source, and the unknown mode name falls back to
        // SYSTEM instead of failing.
        assertEquals(MonetColorSource.WALLPAPER, settings.monetColorSource)
        assertEquals(ThemeMode.SYSTEM, settings.themeMode)
    }
}
