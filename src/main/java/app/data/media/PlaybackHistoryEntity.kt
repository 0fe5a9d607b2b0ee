package app.data.media

/** One row of playback_history: when a song was last played (one row per song id). */
data class PlaybackHistoryEntity(
    val songId: Long,
    val playedAt: Long,
)
