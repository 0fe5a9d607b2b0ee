/*
 * Transform for updateSettings that records the song and its playback position, clamping a
 * negative position such as -50 to 0.
 */
package app.lyrics4

import lyrics.PlaybackState

class SeekStateUpdater(
    private val songId: Long,
    private val positionMs: Long
) : (PlaybackState) -> PlaybackState {

    override fun invoke(state: PlaybackState): PlaybackState {
        return state.copy(
            lastSongId = songId,
            lastPositionMs = positionMs.coerceAtLeast(0L)
        )
    }
}
