package editing

import android.view.inputmethod.InputConnection

// Compose UI's NullableInputConnectionWrapper (internal to Compose), as the text-input session's
// teardown (MultiActionLambda branch 3) closes it; nothing of the app reaches it.
interface InputConnectionHolder {
    var connection: InputConnection?

    /** Closes [connection] (the wrapper's disposeDelegate). */
    fun close(connection: InputConnection)
}
