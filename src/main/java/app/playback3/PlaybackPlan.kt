/*
 * Public data class bundling a request token, the current song, optional next and previous songs,
 * and a window policy.
 */
package app.playback3

import lyrics.Song

data class PlaybackPlan(
    val request: ItemToken,
    val currentSong: Song,
    val nextSong: Song?,
    val previousSong: Song?,
    val policy: WindowPolicy,
)
