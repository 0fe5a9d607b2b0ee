package app.lyrics4

// Reloads the repository's settings and publishes them to its state
class SourceRefreshCollector(
    private val repository: MusicRepositoryImpl,
) {

    /**
     * Overwrites settingsState, replacing any unsaved in-memory change.
     */
    suspend fun refresh() {
        repository.settingsState.value = repository.loadSettings()
    }
}
