package search

/** What a cover lookup searches for: the song's title, artist, album and length. */
data class SearchQuery(val title: String, val artist: String, val album: String, val durationMs: Long)
