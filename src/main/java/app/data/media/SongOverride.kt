package app.data.media

/**
 * One row of song_overrides: the user's own title and artist for a song id, and whether the song
 * is hidden from the library or marked favourite. Null title/artist keep the scanned value.
 */
data class SongOverride(
    val songId: Long,
    val title: String? = null,
    val artist: String? = null,
    val hidden: Boolean = false,
    val favorite: Boolean = false,
)
