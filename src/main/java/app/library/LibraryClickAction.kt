package app.library

import androidx.compose.runtime.MutableState

/** A library button's click: variant 0 hands the content state's value to onEvent. */
class LibraryClickAction(
    private val variant: Int,
    private val onEvent: (Any?) -> Unit,
    private val content: MutableState<*>,
    private val state: MutableState<*>,
    private val extra: MutableState<*>,
    private val compact: Boolean
) : () -> Unit {
    override fun invoke() {
        onEvent(content.value)
    }
}
