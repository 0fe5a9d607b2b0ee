package app.onlinesource

import lyrics.Song
import kotlin.coroutines.cancellation.CancellationException

class QqMusicSearch(private val repository: MusicSources, private val keyword: String) {

    /**
     * Any throwable from the provider, other than cancellation, becomes an empty list.
     */
    suspend fun search(): List<Song> =
        try {
            repository.providerManager.qqMusic.search(keyword)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            emptyList()
        }

}
