package P

import androidx.compose.runtime.MutableFloatState

// MutableFloatState under its obfuscated name.
typealias b0_2 = MutableFloatState

/** setFloatValue, as the decompiled lambdas call it (import P.k). */
fun MutableFloatState.k(value: Float) {
    floatValue = value
}
