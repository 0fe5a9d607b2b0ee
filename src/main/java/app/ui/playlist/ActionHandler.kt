package app.ui.playlist

import app.player.PlayerViewModel

/**
 * No-argument actions over the explore view model and the player (merged lambdas, [kind] selects
 * which). Kind 16, the playlist detail's "play all": the open playlist from its first song.
 */
class ActionHandler(private val first: Any?, private val second: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val viewModel = first as OnlineMusicViewModel
        viewModel.mutableState.value.selectedPlaylistDetail?.songs?.firstOrNull()
            ?.let { viewModel.playSong(it, second as PlayerViewModel) }
    }
}
