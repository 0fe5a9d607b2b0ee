package main

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * MainScreen's effect keyed on the player's expanded flag: when it runs, focus leaves any text
 * field and the soft keyboard closes, so the keyboard never stays over the full player.
 */
class HideKeyboardEffect(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val uiState: State<*>,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusManager.clearFocus(false)
        keyboardController?.hide()
    }
}
