package common

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.player.PlayerRoot
import app.player.PlayerViewModel
import lyrics.Song
import P.compose

/** The overlay MainScreen draws over its scaffold: the full player (PlayerRoot), shown while it is expanded. */
object MainOverlay {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun Overlay(modifier: Modifier, viewModel: PlayerViewModel, songs: List<*>, composer: Composer, changed: Int) {
        compose(composer, 1717006613) { PlayerRoot(modifier, viewModel, songs as List<Song>) }
    }
}
