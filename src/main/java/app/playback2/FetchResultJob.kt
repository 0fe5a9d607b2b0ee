/*
 * Resolves the plan's current song into a media item through the owner's resolver, turning any
 * thrown failure into null.
 */
package app.playback2

import androidx.media3.common.MediaItem
import app.playback3.PlaybackPlan

internal class FetchResultJob(
    private val owner: PlaybackEngine,
    private val state: PlaybackPlan
) {
    suspend fun fetch(): MediaItem? {
        return try {
            owner.playableResolver.resolveMediaItem(state.currentSong)
        } catch (_: Throwable) {
            null
        }
    }
}
