/*
 * Calls SetFavoriteCoroutine with true for each id in the set, one after another on the
 * repository's dispatcher; nothing is returned or reported, and an empty set does nothing.
 */
package app.library

import app.lyrics4.MusicRepositoryImpl
import app.lyrics4.SetFavoriteCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class DeleteIdsJob(private val ids: Set<Long>, private val source: LibraryViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (id in ids) {
            val repository = source.repository as MusicRepositoryImpl
            withContext(repository.dispatcher) { SetFavoriteCoroutine(repository, id, true)() }
        }
    }
}
