package selection

import androidx.compose.ui.platform.SoftwareKeyboardController

// Compose foundation's text-field selection internals as MultiActionLambda's branches 7, 8, 13 and
// 14 read them (LegacyTextFieldState, HandleState, the private isKeyCode, TextContextMenuItems).
// Compose keeps them internal and the app's text fields are Compose's own, so nothing of the app
// reaches them.

/** Compose's HandleState. */
enum class SelectionMode { None, Selection, Cursor }

/** LegacyTextFieldState: its handle state and keyboard controller. */
interface SelectionController {
    fun selectionMode(): SelectionMode
    val keyboardController: SoftwareKeyboardController?
}

/** The text field's private KeyEvent.isKeyCode. */
object KeyMatcher {
    fun matches(event: android.view.KeyEvent, keyCode: Int): Boolean = event.keyCode == keyCode
}

/** A context-menu item (TextContextMenuItems): its [id] and the second int the callers pass (0). */
class MenuItemId(val id: Int, val flags: Int)
