package androidx.compose.ui.focus

import app.focusstate.TargetNode

/**
 * Compose UI's FocusOwnerImpl (internal to Compose) under its obfuscated name, with what FocusAction
 * and FocusRequestContinuation call: the root focus target [f], the callback [c] that clears the
 * owner view's focus, its clearFocus [a], and its moveFocus [d] (MultiActionLambda's D-pad branch).
 */
abstract class b_2 {
    abstract val f: TargetNode
    abstract val c: () -> Unit

    /** Clears focus: [force], the focus direction's int, and whether focus events are sent. */
    abstract fun a(force: Boolean, focusDirection: Int, refreshFocusEvents: Boolean): Boolean

    /** Moves focus in the focus direction's int. */
    abstract fun d(focusDirection: Int): Boolean
}
