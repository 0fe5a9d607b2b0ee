/*
 * Reloads settings into the repository's remote source flow, then loads its custom sources.
 */
package app.lyrics4

class LyricsPersistJob(
    private val repository: LrcLibLyricsRepository
) {
    suspend fun run() {
        repository.remoteSourceFlow.value =
            repository.loadSettings()

        repository.loadCustomSources()
    }
}
