package app.focusmove

import android.graphics.Rect
import android.view.View

/**
 * Compose's FocusDirection with its int open (Compose keeps it private): 1 Next, 2 Previous,
 * 3 Left, 4 Right, 5 Up, 6 Down, 7 Enter, 8 Exit.
 */
@JvmInline
value class FocusDirection(val value: Int) {
    companion object {
        fun matches(direction: Int, other: Int): Boolean = direction == other
    }
}

/** Compose UI's focus interop helpers between FocusDirection and View focus (internal to Compose). */
object FocusDirections {
    /** The View.FOCUS_* constant of a direction, or null for Enter, Exit and unknown ones. */
    fun toViewDirection(direction: Int): Int? = when (direction) {
        1 -> View.FOCUS_FORWARD
        2 -> View.FOCUS_BACKWARD
        3 -> View.FOCUS_LEFT
        4 -> View.FOCUS_RIGHT
        5 -> View.FOCUS_UP
        6 -> View.FOCUS_DOWN
        else -> null
    }

    /** Moves focus into [view] coming from [rect] in [direction]. */
    fun requestFocusFrom(view: View, direction: Int, rect: Rect?): Boolean = view.requestFocus(direction, rect)
}
