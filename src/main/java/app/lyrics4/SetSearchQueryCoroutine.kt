/*
 * Saves the query as the scan directory, persisting it to preferences first and then mirroring it
 * into the in-memory settings state.
 */
package app.lyrics4

import androidx.datastore.preferences.core.edit

class SetSearchQueryCoroutine(private val repository: MusicRepositoryImpl, private val query: String) {
    suspend operator fun invoke() {
        repository.preferences.edit { it[MusicRepositoryImpl.SCAN_DIRECTORY] = query }
        repository.settingsState.value = repository.settingsState.value.copy(scanDirectory = query)
    }
}
