package app.model

/**
 * What a cover lookup searches for: the song's title, artist, album, length in ms (null when
 * unknown) and, when the caller already has it, the result itself ([lyrics]).
 */
data class SearchQuery(
    val title: String,
    val artist: String,
    val album: String,
    val duration: Long?,
    val lyrics: String? = null,
)
