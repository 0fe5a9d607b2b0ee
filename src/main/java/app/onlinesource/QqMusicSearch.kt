package app.onlinesource

import lyrics.Song

class QqMusicSearch(private val repository: MusicSources, private val keyword: String) {

    /**
     * Any throwable from the provider becomes an empty list.
     */
    suspend fun search(): List<Song> =
        try {
            repository.providerManager.qqMusic.search(keyword)
        } catch (_: Throwable) {
            emptyList()
        }

}
