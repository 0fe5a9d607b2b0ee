/*
 * A function object whose integer kind picks what invoke returns; the companion keeps one shared
 * instance for each kind 0 through 4.
 */
package app.player

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

// Initializers for the timer picker's remembered state; each call creates a fresh value.
class FixedValueLambda(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> Unit
        1 -> Unit
        // Kind 4, and any other unlisted kind, reaches the else branch and gets an int state
        // starting at 30.
        2 -> mutableStateOf("30")
        3 -> mutableStateOf(false)
        else -> mutableIntStateOf(30)
    }

    companion object {
        val NOOP = FixedValueLambda(0)
        val NOOP_OTHER = FixedValueLambda(1)
        val DEFAULT_MINUTES_TEXT = FixedValueLambda(2)
        val DEFAULT_FALSE = FixedValueLambda(3)
        val DEFAULT_MINUTES = FixedValueLambda(4)
    }
}
