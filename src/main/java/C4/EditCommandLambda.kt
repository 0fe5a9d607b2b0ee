package C4

import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession
import kotlin.jvm.internal.Ref

// TextFieldDelegate.restartInput's onEditCommand lambda (Compose foundation, internal) as
// playback4.DispatchLambda's branch 0 makes it: applies the commands, updates the session, reports
// the new value (TextFieldDelegate.onEditCommand). Nothing of the app reaches it.
class p_2(
    private val processor: EditProcessor,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val session: Ref.ObjectRef<TextInputSession>,
) : (List<EditCommand>) -> Unit {
    override fun invoke(ops: List<EditCommand>) {
        val newValue = processor.apply(ops)
        session.element?.updateState(null, newValue)
        onValueChange(newValue)
    }
}
