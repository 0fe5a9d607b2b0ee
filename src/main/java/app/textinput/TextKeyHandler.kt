package app.textinput

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import app.textfield.TextEditState
import kotlin.jvm.internal.Ref

/**
 * Compose foundation's TextFieldKeyInput (internal to Compose): a text field's hardware-key handling
 * as FunctionRefAdapter's kind 2 reads it. The app's text fields are Compose's own, so nothing of
 * the app makes one.
 */
interface TextKeyHandler {
    val deadKeys: DeadKeys
    /** The remembered horizontal position for up/down moves; typed text clears it. */
    val anchorState: MutableState<Float?>
    val editable: Boolean
    val keyMapping: KeyMapping
    val layoutState: LayoutState
    val textValue: TextFieldValue
    val offsetMapping: OffsetMapping
    val onValueChange: (TextFieldValue) -> Unit
    val cursorState: CursorState?

    /** Hands the edit commands to the input session. */
    fun applyCommands(commands: List<EditCommand>)

    /** Runs key command [command] on [state]; clears [consumed] when the key is not used. */
    fun execute(command: Int, state: TextEditState, consumed: Ref.BooleanRef)

    interface DeadKeys {
        var pendingDeadChar: Int?
    }

    fun interface KeyMapping {
        /** The key command of [event], 0 for none. */
        fun commandFor(event: android.view.KeyEvent): Int
    }

    fun interface LayoutState {
        fun layoutResult(): TextLayoutResult?
    }

    interface CursorState {
        /** Set after a command so the cursor shows at once. */
        var pending: Boolean
    }
}

/** One key command run against the prepared selection (TextFieldKeyInput's command lambda). */
class KeyCommandAction(
    private val command: Int,
    private val handler: TextKeyHandler,
    private val consumed: Ref.BooleanRef,
) : (TextEditState) -> Unit {
    override fun invoke(state: TextEditState) = handler.execute(command, state, consumed)
}
