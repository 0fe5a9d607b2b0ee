/*
 * Wraps a callback so that invoking it also updates a shared state. Kinds 0 to 2 set a boolean
 * flag to false before running the action, kind 3 runs the action first, and any other kind treats
 * the state as a nullable selection.
 */
package app.library

import androidx.compose.runtime.MutableState
import app.music.screen.setBooleanState
import app.ui.settings.AccountSettingsRow

class DropdownAction(
    private val action: () -> Unit,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                setBooleanState(state as MutableState<Boolean>, false)
                action()
            }

            1 -> {
                setBooleanState(state as MutableState<Boolean>, false)
                action()
            }

            2 -> {
                setBooleanState(state as MutableState<Boolean>, false)
                action()
            }

            3 -> {
                action()
                state.value = false
            }

            else -> {
                // A non-null value is only cleared to null and action is skipped; action runs only
                // when the value is already null.
                if ((state.value as AccountSettingsRow?) != null) state.value = null else action()
            }
        }
    }
}
