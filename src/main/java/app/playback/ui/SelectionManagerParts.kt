package app.playback.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.input.TextFieldValue
import contextmenu.ScopeOwner

// Compose foundation's selection internals as MultiActionLambda's branches 11-14 name them
// (SelectionManager, Selection, TextFieldSelectionManager, their drag and menu callbacks). Compose
// keeps them internal and the app's text is Compose's own, so nothing of the app reaches them.

/** The drag handler a pointer change is offered to (branch 11). */
interface LazyDelegateHolder {
    fun handleDrag(position: Offset, callback: RectCallback): Boolean
}

/** The drag observer handed on with the position (branch 11). */
interface RectCallback

/** A selection (Compose's Selection). */
interface ListItem

/** SelectionManager: its selection setter and what the menu asks. */
interface ListHolder {
    fun onItemSelected(item: ListItem)
    fun hasSelection(): Boolean
    fun isFullySelected(): Boolean
}

/** A SelectionManager menu item's action (copy / select all); holds its captures. */
class SelectionMenuCallback(val state: ScopeOwner, val manager: ListHolder, val kind: Int)

/** TextFieldSelectionManager: what its key and menu branches read. */
interface TextSelectionManager {
    val undoState: Any?
    val editable: State<Boolean>
    val clipboard: Any?
    fun textValue(): TextFieldValue
    fun exitSelection(position: Offset?)
}

/** A TextFieldSelectionManager menu item's action (cut / copy / paste / select all); holds its captures. */
class ViewModelCallback(val state: ScopeOwner, val manager: TextSelectionManager, val kind: Int)
