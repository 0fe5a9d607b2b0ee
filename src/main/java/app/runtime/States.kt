package app.runtime

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Compose's MutableState under another name. */
typealias WritableState<T> = MutableState<T>

/** Compose's State under another name. */
typealias ReadableState<T> = State<T>

/** A remembered Int the dialogs read ([current]) and write ([update]). */
interface IntSink {
    fun current(): Int
    fun update(value: Int)
}

/** A remembered Float the dialogs read ([current]). */
interface IntCallback {
    fun current(): Float
}
