package app.textfield

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Compose foundation's TextFieldPreparedSelection (internal to Compose): the text and selection a
 * key command edits, starting from [value].
 */
class TextEditState(
    val value: TextFieldValue,
    val offsetMapping: OffsetMapping,
    val layout: TextLayoutResult?,
    val anchor: MutableState<Float?>,
) {
    var text: String = value.text
    var selection: TextRange = value.selection
}
