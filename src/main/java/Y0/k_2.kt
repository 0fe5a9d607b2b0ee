package Y0

import android.graphics.Rect
import android.view.View

/** Focus helpers of an embedded Android view. */
object k_2 {
    /** The holder's view. */
    @JvmStatic
    fun c(holder: n_2): View = holder.view

    /** The view's bounds in the host view's coordinates. */
    @JvmStatic
    fun b(focusOwner: Any?, hostView: View, view: View): Rect {
        val host = IntArray(2).also { hostView.getLocationInWindow(it) }
        val own = IntArray(2).also { view.getLocationInWindow(it) }
        val left = own[0] - host[0]
        val top = own[1] - host[1]
        return Rect(left, top, left + view.width, top + view.height)
    }

    /** Whether the candidate is the view or lies inside it. */
    @JvmStatic
    fun a(view: View, candidate: View): Boolean {
        var parent: Any? = candidate
        while (parent != null) {
            if (parent === view) return true
            parent = (parent as? View)?.parent
        }
        return false
    }
}
