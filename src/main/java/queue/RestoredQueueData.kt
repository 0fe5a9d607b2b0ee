/*
 * The result of a successful snapshot load, with currentIndex already in range for songs.
 */
package queue

import app.player.PlayMode
import lyrics.Song

data class RestoredQueueData(
    val songs: List<Song>,
    val currentIndex: Int,
    val playMode: PlayMode,
    val shuffleHistory: List<Long>,
    val lastPositionMs: Long
)
