/*
 * Renders the player's top bar from the current song, the play state and whether the display mode
 * is COVER, skipping when the caller reports no relevant change.
 */
package app.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.focus.FocusAction
import kotlin.jvm.internal.Lambda

class CoverModeContent(
    private val playerState: PlayerUiState,
    private val color: Long,
    private val onSelect: FocusAction,
    private val displayModeState: MutableState<PlayerMode>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Mask 0xb equal to 2 means no tracked input changed, so the previous output is reused
        // when the composer allows it.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val state = playerState
            val song = state.currentSong
            val baseSize = PlayerUi.baseSize
            val isCover = displayModeState.value == PlayerMode.COVER
            PlayerUi.topBar(song, state.isPlaying, isCover, color, onSelect, composer, 8)
        }
    }
}
