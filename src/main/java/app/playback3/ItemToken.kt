package app.playback3

/** Identifies one resolve request: its request id, the queue generation and the song. */
data class ItemToken(val requestId: Long, val generation: Long, val songId: Long)
