package D

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession

// Compose foundation's internal LegacyTextFieldState (e0_2) and the empty onDispose result (q_2) of
// CoreTextField's restartInput effect, as playback4.DispatchLambda's branch 0 reaches them. Compose
// keeps them internal; nothing of the app reaches them.

/** LegacyTextFieldState: hasFocus (b), processor (d), onValueChange (t), onImeActionPerformed (u), inputSession (e). */
interface e0_2 {
    fun b(): Boolean
    val d: EditProcessor
    val t: (TextFieldValue) -> Unit
    val u: (ImeAction) -> Unit
    var e: TextInputSession?
}

/** The effect's onDispose { } (it does nothing). */
class q_2 : DisposableEffectResult {
    override fun dispose() {}
}
