package g0

import android.graphics.Rect
import android.view.View

/** Focus helpers of an embedded Android view (Compose's interop focus). */
object d_2 {
    /** The Android focus direction of a focus direction number, null for the rest. */
    @JvmStatic
    fun J(direction: Int): Int? = when (direction) {
        1 -> View.FOCUS_FORWARD
        2 -> View.FOCUS_BACKWARD
        3 -> View.FOCUS_LEFT
        4 -> View.FOCUS_RIGHT
        5 -> View.FOCUS_UP
        6 -> View.FOCUS_DOWN
        else -> null
    }

    /** Asks the view to take focus coming from the given direction and rectangle. */
    @JvmStatic
    fun E(view: View, direction: Int?, rect: Rect?): Boolean =
        if (direction == null) view.requestFocus() else view.requestFocus(direction, rect)
}
