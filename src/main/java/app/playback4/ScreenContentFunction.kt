/*
 * Recomposes ScreenContent with the captured state and `fullScreen` flag, forcing bit 1 into the
 * stored flags before refreshing them; the incoming `changed` value is not used.
 */
package app.playback4

import app.playback.ui.ViewModelRef
import app.runtime.UiComposer
import app.runtime.refreshChangedFlags

class ScreenContentFunction(
    val state: ViewModelRef,
    val fullScreen: Boolean,
    val flags: Int,
) : (UiComposer, Int) -> Unit {

    override fun invoke(composer: UiComposer, changed: Int) {
        val r = refreshChangedFlags(flags or 1)
        ScreenContent(state, fullScreen, composer, r)
    }
}
