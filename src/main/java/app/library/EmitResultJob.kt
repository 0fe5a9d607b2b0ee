/*
 * Runs one SongDeleter for a song with the caller's flag on the repository's dispatcher and
 * reports its result to handleResult.
 */
package app.library

import app.lyrics4.MusicRepositoryImpl
import app.lyrics4.SongDeleter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import lyrics.Song

class EmitResultJob(private val output: LibraryViewModel, private val action: Song, private val flag: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = output.repository as MusicRepositoryImpl
        val result = withContext(repository.dispatcher) { SongDeleter(action, repository, flag).run() }
        // The system's confirmation, when the file needs one: LibraryRoute starts it.
        result.recoverableAction?.let { output.pendingDelete.value = action to it }
        // pendingDelete is set first, so by the time handleResult runs, the song and its
        // recoverableAction are already waiting.
        output.handleResult(result)
    }
}
