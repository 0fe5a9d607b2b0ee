package insets

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.union

// Compose foundation's UnionInsets constructor (internal to Compose) as MultiActionLambda's last
// branch (the consumed window insets) calls it; hands on to the public WindowInsets.union. Nothing
// of the app reaches it.
fun UnionPadding(first: WindowInsets, second: WindowInsets): WindowInsets = first.union(second)
