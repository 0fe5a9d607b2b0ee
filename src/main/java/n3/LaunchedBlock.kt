package n3

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// A library coroutine that playback4.DispatchLambda's branch 4 launches on Dispatchers.IO: its
// suspend block (i_2) with the key and the two objects it captures, and the object it is given (l_2).
// Not identified and its body is not known, so running it throws; nothing of the app reaches it.
interface l_2

class i_2(
    completion: Continuation<Unit>?,
    val key: String?,
    val target: l_2?,
    val callback: o3.b_2?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = throw UnsupportedOperationException("n3.i_2 is not identified")
}
