/*
 * Draws the content shown for each mode inside the player's crossfade. Ordinal 0 gets the full
 * header, built from the header layout state and the theme accent. Ordinal 1 gets the progress
 * section, fed from the lyrics state, position and offset. Any other ordinal emits nothing. Each
 * branch runs in its own replace group, so switching modes discards the old slots instead of
 * reusing them.
 */
package app.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.focus.FocusAction
import app.focus.FunctionRefAdapter
import kotlin.jvm.internal.Lambda

class ModeCrossfadeContent(
    private val playerState: PlayerUiState,
    private val fraction: Float,
    private val contentColor: Long,
    private val backgroundColor: Long,
    private val layout: PlayerDynamicTheme,
    private val topModifier: FunctionRefAdapter,
    private val contentModifier: FocusAction,
    private val bottomModifier: FunctionRefAdapter,
    private val modeState: MutableState<HeaderLayout>,
) : Lambda<Unit>(3), Function3<PlayerMode, Composer, Int, Unit> {
    override fun invoke(mode: PlayerMode, composer: Composer, changed: Int) {
        // When the caller has not already marked mode as same or changed, the composer is asked: 4
        // means it changed, 2 means it did not.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(mode)) 4 else 2) else changed
        // A value of 18 under mask 0x5b means mode is unchanged and the other flags report nothing
        // new, which allows a skip.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            when (mode.ordinal) {
                0 -> {
                    composer.startReplaceGroup(-915263216)
                    val baseSize = PlayerUi.baseSize
                    val value = modeState.value
                    val accent = layout.accent
                    PlayerUi.fullPlayerHeader(
                        playerState,
                        value,
                        fraction,
                        contentColor,
                        backgroundColor,
                        accent, null, composer, 8)
                    composer.endReplaceGroup()
                }
                1 -> {
                    composer.startReplaceGroup(-915246100)
                    val state = playerState
                    val progress = state.lyricsState
                    val modifier = androidx.compose.foundation.layout.c_2.c(Modifier, 1.0f)
                    PlayerUi.progressSection(
                        contentColor,
                        backgroundColor,
                        progress,
                        state.progressMs,
                        state.lyricOffsetMs,
                        state.isPlaying,
                        topModifier,
                        contentModifier,
                        bottomModifier,
                        modifier,
                        composer,
                        805306368)
                    composer.endReplaceGroup()
                }
                else -> {
                    // An empty group keeps the group structure balanced for ordinals that have no
                    // content.
                    composer.startReplaceGroup(1692952221)
                    composer.endReplaceGroup()
                }
            }
        }
    }
}
