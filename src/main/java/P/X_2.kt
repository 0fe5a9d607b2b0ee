package P

import androidx.compose.runtime.MutableState

// MutableState under its obfuscated name.
typealias X_2<T> = MutableState<T>

/** MutableState's value through its Java accessor names, as the decompiled lambdas call them (import P.*). */
fun <T> MutableState<T>.setValue(value: T) {
    this.value = value
}

fun <T> MutableState<T>.getValue(): T = value
