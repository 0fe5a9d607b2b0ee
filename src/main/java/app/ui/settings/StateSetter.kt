/*
 * Wraps a MutableState in a no-argument callback that writes null, true or false, depending on the
 * variant chosen at construction. This lets one class serve as many different click handlers.
 */
package app.ui.settings

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

// Each variant writes one fixed value into the shared state.
class StateSetter(val state: MutableState<Any?>, val variant: Int) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Variants above 17, and any negative variant, fall into the else branch and write false.
        // For example, variant 20 writes false.
        when (variant) {
            0 -> state.value = null
            1 -> state.value = null
            2 -> state.value = true
            3 -> state.value = false
            4 -> state.value = true
            5 -> state.value = true
            6 -> state.value = false
            7 -> state.value = false
            8 -> state.value = false
            9 -> state.value = true
            10 -> state.value = null
            11 -> state.value = null
            12 -> state.value = null
            13 -> state.value = false
            14 -> state.value = true
            15 -> state.value = true
            16 -> state.value = true
            17 -> state.value = false
            else -> state.value = false
        }
    }
}
