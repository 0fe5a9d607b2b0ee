package androidx.compose.ui.focus

import app.focusstate.TargetNode

/**
 * Compose UI's FocusOwnerImpl (internal to Compose) under its obfuscated name, with what FocusAction
 * calls: the root focus target [f] and the callback [c] that clears the owner view's focus.
 */
abstract class b_2 {
    abstract val f: TargetNode
    abstract val c: () -> Unit
}
