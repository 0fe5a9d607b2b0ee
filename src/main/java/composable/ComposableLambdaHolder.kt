package composable

import androidx.compose.runtime.internal.ComposableLambda

// Compose runtime's ComposableLambdaImpl constructor (internal to Compose) in the argument order
// MultiActionLambda's branches 6, 19 and 21 call it (key, body, tracked); hands on to X.a_2, the
// same constructor under its obfuscated name.
fun ComposableLambdaHolder(key: Int, block: Any, tracked: Boolean): ComposableLambda =
    X.a_2(key, block, tracked)
