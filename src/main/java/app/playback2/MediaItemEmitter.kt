/*
 * Announces a track transition with the item's media ID, or null when no item is given.
 */
package app.playback2

import androidx.media3.common.MediaItem

internal class MediaItemEmitter(
    private val owner: PlaybackEngine,
    private val item: MediaItem?
) {
    suspend fun run() {
        owner.events.emit(app.playback3.TrackTransitioned(item?.mediaId))
    }
}
