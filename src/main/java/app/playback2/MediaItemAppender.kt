/*
 * Appends the plan's next song to a controller holding exactly one item, if the token's request is
 * still current.
 */
package app.playback2

import androidx.media3.session.MediaController
import app.playback3.ItemToken
import app.playback3.PlaybackPlan
import util.isValidUri

internal suspend fun PlaybackEngine.MediaItemAppender(
    state: ItemToken,
    controller: MediaController,
    engine: PlaybackPlan
) {
    if (currentItem?.requestId != state.requestId || controller.mediaItemCount != 1) return
    // No next song or no cached item leaves the queue unchanged.
    val nextItem = playableResolver.cachedMediaItem(engine.nextSong ?: return) ?: return
    val uri = nextItem.localConfiguration?.uri
    if (isValidUri(uri)) {
        controller.addMediaItem(nextItem)
    }
}
