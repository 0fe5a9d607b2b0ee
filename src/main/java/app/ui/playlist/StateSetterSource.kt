package app.ui.playlist

import androidx.compose.runtime.MutableState

/** The fade settings as ScreenSectionContent's kind 2 shows them: whether fading is on, its seconds. */
class StateSetterSource(val enabled: Boolean, val value: Int)

/** Sets [state] to [value]. */
fun updateState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
