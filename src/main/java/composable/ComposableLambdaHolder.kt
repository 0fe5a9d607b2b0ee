package composable

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Compose runtime's ComposableLambdaImpl constructor (internal to Compose) in the argument order
// MultiActionLambda's branches 6, 19 and 21 call it (key, body, tracked); hands on to the public
// composableLambdaInstance.
fun ComposableLambdaHolder(key: Int, block: Any, tracked: Boolean): ComposableLambda =
    composableLambdaInstance(key, tracked, block)
