package app.theme

import lyrics.MusicScanSettings
import lyrics.PlaybackState

/**
 * 0 edits AppThemeSettings, 1 to 3 edit MusicScanSettings, and any other variant edits
 * PlaybackState. A value of a different type throws ClassCastException.
 */
class SettingsUpdateLambda(val variant: Int, val enabled: Boolean) : (Any?) -> Any? {
    // The last argument of copyMasked marks which fields are kept from the receiver
    override operator fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> {
                val settings = value as AppThemeSettings
                return settings.copy(lockScreenEnabled = enabled)
            }
            1 -> {
                val scanSettings = value as MusicScanSettings
                // The masks 59, 55 and 47 each leave one different bit clear, so each variant
                // replaces just one flag.
                return MusicScanSettings.copyMasked(scanSettings, enabled, false, false, null, 59)
            }
            2 -> {
                val scanSettings = value as MusicScanSettings
                return MusicScanSettings.copyMasked(scanSettings, false, enabled, false, null, 55)
            }
            3 -> {
                val scanSettings = value as MusicScanSettings
                return MusicScanSettings.copyMasked(scanSettings, false, false, enabled, null, 47)
            }
            4 -> {
                val state = value as PlaybackState
                // The masks 111 and 126 also leave a single different bit clear each.
                return PlaybackState.copyMasked(state, false, 0, null, enabled, null, 0L, 111)
            }
            else -> {
                val state = value as PlaybackState
                return PlaybackState.copyMasked(state, enabled, 0, null, false, null, 0L, 126)
            }
        }
    }
}
