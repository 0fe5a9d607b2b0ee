package z3

import androidx.compose.runtime.MutableState

// A permission state as playback4.DispatchLambda's permission-result branch writes it: granted (a)
// and whether to show the rationale (b). Nothing of the app makes one.
interface b_2 {
    val a: MutableState<Boolean>
    val b: MutableState<Boolean>
}
