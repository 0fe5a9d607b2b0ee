/*
 * Stores the auto-scan preference on the music repository, passing a transform that applies
 * SettingsUpdateLambda(1, enabled) and casts the result to MusicScanSettings.
 */
package app.ui.settings

import app.lyrics4.MusicRepositoryImpl
import app.theme.SettingsUpdateLambda
import lyrics.MusicScanSettings

suspend fun SetFlagCoroutine(vm: SettingsViewModel, enabled: Boolean) {
    val repository = vm.repository as MusicRepositoryImpl
    repository.setPreference(
        MusicRepositoryImpl.AUTO_SCAN_ENABLED,
        enabled,
        { SettingsUpdateLambda(1, enabled)(it) as MusicScanSettings }
    )
}
