/*
 * Runs a SongDeleter for each song in order on the repository's dispatcher, handing each result to
 * handleResult before the next one starts.
 */
package app.library

import app.lyrics4.MusicRepositoryImpl
import app.lyrics4.SongDeleter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import lyrics.Song

class CollectItemsJob(private val items: ArrayList<Song>, private val output: LibraryViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * Fixed at false, so every SongDeleter here gets false.
     */
    private val append: Boolean = false

    override suspend fun invoke(scope: CoroutineScope) {
        val useCache = append
        for (item in items) {
            val repository = output.repository as MusicRepositoryImpl
            output.handleResult(withContext(repository.dispatcher) { SongDeleter(item, repository, useCache).run() })
        }
    }
}
