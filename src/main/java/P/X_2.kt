package P

import androidx.compose.runtime.MutableState

// MutableState under its obfuscated name.
typealias X_2<T> = MutableState<T>
