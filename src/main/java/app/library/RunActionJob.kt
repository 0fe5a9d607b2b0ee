/*
 * Runs a TrackActivityRecorder for one song on the repository's dispatcher; whatever run returns
 * is dropped, so the job reports nothing back to the view model.
 */
package app.library

import app.lyrics4.MusicRepositoryImpl
import app.lyrics4.TrackActivityRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import lyrics.Song

class RunActionJob(private val state: LibraryViewModel, private val action: Song) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = state.repository as MusicRepositoryImpl
        withContext(repository.dispatcher) { TrackActivityRecorder(repository, action).run() }
    }
}
