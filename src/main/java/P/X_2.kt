package P

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// MutableState under its obfuscated name.
typealias X_2<T> = MutableState<T>

/** MutableState's (and State's) value through its Java accessor names, as the decompiled lambdas call them (import P.*). */
fun <T> MutableState<T>.setValue(value: T) {
    this.value = value
}

fun <T> State<T>.getValue(): T = value
