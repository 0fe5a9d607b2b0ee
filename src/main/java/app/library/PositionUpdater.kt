/*
 * Removes a song by id through LibraryViewModel.removeSong, passing the flag along, then removes
 * the track with that id from the PlayerViewModel. Every kind runs these two calls in that order.
 */
package app.library

import app.player.PlayerViewModel

class PositionUpdater(
    val updater: LibraryViewModel,
    val sink: PlayerViewModel,
    val kind: Int,
) : (Long, Boolean) -> Unit {
    override fun invoke(id: Long, flag: Boolean) {
        when (kind) {
            0 -> {
                updater.removeSong(id, flag)
                sink.removeTrack(id)
            }
            else -> {
                updater.removeSong(id, flag)
                sink.removeTrack(id)
            }
        }
    }
}
