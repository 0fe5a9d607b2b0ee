package app.data.media

/** One row of online_songs: an online song that was played, kept so the library can list it. */
data class OnlineSong(
    val songId: Long,
    val title: String,
    val artist: String,
    val album: String,
    val durationMs: Long,
    val path: String,
    val uri: String,
    val albumArt: String?,
    val cachedAt: Long,
)
