package r3

import androidx.compose.ui.layout.SubcomposeLayoutState

// Compose foundation's internal PrefetchHandleProvider (merged by R8 into a class of kinds) as
// playback4.DispatchLambda's branch 8 makes it (kind 8): the item content factory, the subcompose
// layout state and the prefetch scheduler. Nothing of the app reaches it.
class i_2(val a: y.x_2?, val b: SubcomposeLayoutState?, val c: y.a_2?, val kind: Int)
