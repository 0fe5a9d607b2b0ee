package app.focus

import android.view.View
import androidx.compose.ui.draganddrop.DragAndDropTransferData

/** Compose UI's AndroidComposeViewStartDragAndDropN (internal to Compose): starts a platform drag. */
object ViewCallbackDispatcher {
    fun dispatch(view: View, data: DragAndDropTransferData?, shadow: View.DragShadowBuilder): Boolean =
        view.startDragAndDrop(data?.clipData, shadow, data?.localState, data?.flags ?: 0)
}
