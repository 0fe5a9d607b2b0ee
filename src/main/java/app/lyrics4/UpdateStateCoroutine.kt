/*
 * Persists one boolean preference under the given key, then applies the transform to the in-memory
 * settings. The two writes are independent, so the transform has to express the same change as key
 * and enabled.
 */
package app.lyrics4

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import lyrics.MusicScanSettings

class UpdateStateCoroutine(val repository: MusicRepositoryImpl, val transform: (MusicScanSettings) -> MusicScanSettings, val key: Preferences.Key<Boolean>, val enabled: Boolean) {
    suspend operator fun invoke() {
        repository.preferences.edit { it[key] = enabled }
        repository.settingsState.value = transform(repository.settingsState.value)
    }
}
