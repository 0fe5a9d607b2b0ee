package app.focus

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.geometry.Rect

/**
 * Compose UI's AndroidComposeView (internal to Compose) as the focus branches of FocusAction,
 * FunctionRefAdapter and BiFunctionRefAdapter see it. The app makes none (its screens sit in
 * Compose's own view), so those branches are reached by no job.
 */
abstract class FocusAwareView(context: Context) : ViewGroup(context) {
    /** Listeners run once after the next applied changes (endApplyChangesListeners). */
    abstract val pendingListeners: MutableList<() -> Unit>

    /** The focused node's bounds in this view, or null with nothing focused. */
    abstract fun focusedBounds(): Rect?

    /** The focus owner's focus rect (onFetchFocusRect). */
    abstract fun queryFocus(): Rect?

    /** Moves focus into this view's content from [bounds] in [direction] (onRequestFocusForOwner). */
    abstract fun requestFocusForOwner(direction: app.focusmove.FocusDirection?, bounds: Rect?): Boolean

    companion object {
        fun onFocusSearch(view: FocusAwareView, direction: app.focusmove.FocusDirection?, bounds: Rect?): Boolean =
            view.requestFocusForOwner(direction, bounds)
    }
}
