package app.ui.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.artwork.animatedPanel
import app.player.PlayerUiState
import P.compose

/** The mini player at the bottom of the scaffold (animatedPanel), called with an explicit composer. */
fun PlayerSheet(
    state: PlayerUiState,
    onExpand: () -> Unit,
    onQueue: () -> Unit,
    onSeek: (Long) -> Unit,
    onPlayPause: () -> Unit,
    onNext: () -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int
) {
    compose(composer, 1460243532) { animatedPanel(state, onExpand, onQueue, onSeek, onPlayPause, onNext, modifier) }
}
