/*
 * Replaces the favorites in the view model's state with a fresh FavoriteSongIdsQuery result, run
 * on the repository's dispatcher.
 */
package app.library

import app.lyrics4.FavoriteSongIdsQuery
import app.lyrics4.MusicRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class UpdateStateJob(private val source: LibraryViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = source.state
        // Reloads and retries until the state was not changed in between.
        while (true) {
            val snapshot = state.value
            val repository = source.repository as MusicRepositoryImpl
            val favorites = withContext(repository.dispatcher, FavoriteSongIdsQuery(repository, null))
            // If state no longer equals snapshot, the copy is discarded and the query runs again,
            // so a concurrent update is never overwritten.
            if (state.compareAndSet(snapshot, snapshot.copy(favorites = favorites))) return
        }
    }
}
