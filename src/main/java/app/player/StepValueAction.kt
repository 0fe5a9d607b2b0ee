/*
 * Handles one tap on a stepper for a whole number held in int state. It mirrors that number into a
 * text state and a flag.
 */
package app.player

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class StepValueAction(
    private val mode: Int,
    private val valueText: MutableState<String>,
    private val enabledFlag: MutableState<Boolean>,
    private val state: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // 0 steps down by 5, 1 only copies the value into the text, anything else steps up by 5
        when (mode) {
            0 -> {
                // The lower bound is 1: 3 becomes max(-2, 1) = 1.
                val value = (state.intValue - 5).coerceAtLeast(1)
                state.intValue = value
                valueText.value = value.toString()
                // The flag is cleared after each step. Only mode 1 sets it.
                enabledFlag.value = false
            }
            1 -> {
                // State is left unchanged; the text is only resynced from it.
                valueText.value = state.intValue.toString()
                enabledFlag.value = true
            }
            else -> {
                // The upper bound is 999: 997 + 5 = 1002 is clamped to 999.
                val value = (state.intValue + 5).coerceAtMost(999)
                state.intValue = value
                valueText.value = value.toString()
                enabledFlag.value = false
            }
        }
    }
}
