package app.ui.input

import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Compose foundation's ComposeInputMethodManager as its stylus-handwriting trigger sees it: the
 * platform InputMethodManager ([host]) and the [view] it serves.
 */
interface FocusAwareView {
    fun host(): Any?
    val view: Any?
}

/** Compose foundation's ComposeInputMethodManagerImplApi34: starts stylus handwriting on the view. */
object FocusCallbacksApi34 {
    @JvmStatic
    fun attachFocusCallback(host: Any?, view: View) {
        if (Build.VERSION.SDK_INT >= 34) (host as InputMethodManager).startStylusHandwriting(view)
    }
}

/** A holder of a progress [indicator] that a collected Float flow moves. */
interface IndicatorHost {
    val indicator: Indicator

    interface Indicator {
        fun update(value: Float)
    }
}

/** Compose's InputMethodManagerImpl, made by `::Dispatcher` from the [view] it serves. */
open class Dispatcher(@JvmField val view: View)
