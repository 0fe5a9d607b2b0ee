package app.lyrics4

class SetSearchQueryCoroutine(private val repository: MusicRepositoryImpl, private val query: String) {
    suspend operator fun invoke() {
        repository.preferences.executeSuspend(SetSearchQueryBlock(query))
        // The query is persisted first, then mirrored into scanDirectory.
        repository.settingsState.value = repository.settingsState.value.copy(scanDirectory = query)
    }
}
