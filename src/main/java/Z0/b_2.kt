package Z0

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.dialog

/** Merged semantics lambdas under an obfuscated name: n marks the node as a dialog's root. */
object b_2 {
    @JvmField
    val n: SemanticsPropertyReceiver.() -> Unit = { dialog() }
}
