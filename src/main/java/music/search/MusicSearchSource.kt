package music.search

import model.SearchQuery
import model.SongInfo

/** A platform the cover lookup searches; an empty list on any failure. */
interface MusicSearchSource {
    suspend fun search(query: SearchQuery): List<SongInfo>
}
