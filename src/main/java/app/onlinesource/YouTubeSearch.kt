package app.onlinesource

import lyrics.Song

class YouTubeSearch(private val repository: MusicSources, private val keyword: String) {

    /**
     * Any throwable from the provider becomes an empty list.
     */
    suspend fun search(): List<Song> =
        try {
            repository.providerManager.youtube.search(keyword)
        } catch (_: Throwable) {
            emptyList()
        }

}
