package app.ui.input

import androidx.compose.ui.input.key.KeyEventType

// Compose UI's KeyEventType comparison as the text field's key branches (MultiActionLambda 7 and
// 8, internal to Compose foundation) call it, with the type's int (1 KeyUp, 2 KeyDown, else
// Unknown). Nothing of the app reaches it.
object KeyRepeatPolicy {
    fun isType(type: KeyEventType, value: Int): Boolean =
        type == when (value) { 1 -> KeyEventType.KeyUp; 2 -> KeyEventType.KeyDown; else -> KeyEventType.Unknown }
}
