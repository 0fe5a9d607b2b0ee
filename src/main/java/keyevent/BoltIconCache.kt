package keyevent

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

// Compose UI's KeyEvent.type in the Java form the text field's key branches (MultiActionLambda 7
// and 8, internal to Compose foundation) call it; hands on to the real member. Nothing of the app
// reaches it.
object BoltIconCache {
    fun typeOf(event: android.view.KeyEvent): KeyEventType = KeyEvent(event).type
}
