/*
 * Player command pairing a song list with a start index; nothing here checks that the index falls
 * inside the list.
 */
package app.playback3

import lyrics.Song

internal data class PlayQueue(
    val queue: List<Song>,
    val startIndex: Int
) : PlayerCommand
