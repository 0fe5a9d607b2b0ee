package model

/**
 * One song a search source found: its platform and id, name, artists, album, length in ms (null
 * when unknown), cover URL with its pixel sizes, and the match score (0 until scored).
 */
data class SongInfo(
    val provider: MusicSource,
    val songId: String,
    val name: String,
    val artists: String,
    val album: String,
    val durationMs: Long?,
    val coverUrl: String,
    val coverSizeLarge: Int?,
    val coverSizeMedium: Int?,
    val score: Int,
)
