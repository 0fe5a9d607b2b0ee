package X

import androidx.compose.runtime.internal.ComposableLambda

// ComposableLambda(Impl) under its obfuscated name.
typealias a_2 = ComposableLambda

/** ComposableLambdaImpl's constructor (key, block, tracked), typed as the composable lambda the caller expects. */
@Suppress("UNCHECKED_CAST")
fun <T> a_2(key: Int, block: Any, tracked: Boolean): T =
    androidx.compose.runtime.internal.composableLambdaInstance(key, tracked, block) as T
