/*
 * Returns a copy of a settings object with one boolean flag set to the captured value, and the
 * variant chooses the flag. Variant 0 targets AppThemeSettings, variants 1 to 3 target
 * MusicScanSettings, and every other variant targets PlaybackState.
 */
package app.theme

import lyrics.MusicScanSettings
import lyrics.PlaybackState

class SettingsUpdateLambda(val variant: Int, val enabled: Boolean) : (Any?) -> Any? {
    override operator fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> {
                // The cast throws if the value's type does not match the variant.
                val settings = value as AppThemeSettings
                return settings.copy(lockScreenEnabled = enabled)
            }
            1 -> {
                val scanSettings = value as MusicScanSettings
                // Each variant replaces just one flag.
                return scanSettings.copy(autoScanEnabled = enabled)
            }
            2 -> {
                val scanSettings = value as MusicScanSettings
                return scanSettings.copy(durationFilterEnabled = enabled)
            }
            3 -> {
                val scanSettings = value as MusicScanSettings
                return scanSettings.copy(sizeFilterEnabled = enabled)
            }
            4 -> {
                val state = value as PlaybackState
                // Each variant replaces just one flag.
                return state.copy(duckOnTransientLoss = enabled)
            }
            else -> {
                // Any variant not matched above sets gapless, including negatives; for example,
                // variant 7 with enabled true does.
                val state = value as PlaybackState
                return state.copy(gapless = enabled)
            }
        }
    }
}
