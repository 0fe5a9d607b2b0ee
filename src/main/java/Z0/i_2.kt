package Z0

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.popup

/** Merged semantics lambdas under an obfuscated name: a marks the node as a popup's root. */
object i_2 {
    @JvmField
    val a: SemanticsPropertyReceiver.() -> Unit = { popup() }
}
