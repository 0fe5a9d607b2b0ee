package P

import androidx.compose.runtime.MutableIntState

// MutableIntState under its obfuscated name.
typealias c0_2 = MutableIntState

/** getIntValue, as the decompiled lambdas call it (import P.j). */
fun MutableIntState.j(): Int = intValue

/** setIntValue (import P.k). */
fun MutableIntState.k(value: Int) {
    intValue = value
}
