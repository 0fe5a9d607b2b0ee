package X

import androidx.compose.runtime.internal.ComposableLambda

// ComposableLambda(Impl) under its obfuscated name.
typealias a_2 = ComposableLambda
