package app.playback2

import androidx.media3.session.MediaController
import app.playback3.ItemToken
import app.playback3.PlaybackPlan

private suspend fun PlaybackEngine.MediaItemAppender(
    state: ItemToken,
    controller: MediaController,
    engine: PlaybackPlan
) {
    // Only the still-current item with a one-entry queue gets a successor, so none is added twice.
    if (currentItem?.id != state.id || controller.mediaItemCount != 1) return
    val nextItem = playableResolver.resolveStream(engine.nextSong) ?: return
    val uri = nextItem.localConfiguration?.uri
    if (KeyRepeatPolicy.isValid(uri)) {
        controller.addMediaItem(nextItem)
    }
}
