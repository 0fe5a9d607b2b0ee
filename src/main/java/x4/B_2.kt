package x4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * BuildersKt under its obfuscated name: t and c are launch with their defaults (a null context or start,
 * as the decompiled calls pass with mask 3, takes the library's default).
 */
object B_2 {
    @JvmStatic
    fun t(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    /** launch(context, block) with the default start (mask 2). */
    @JvmStatic
    fun c(scope: CoroutineScope?, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        t(scope!!, context, null, block, mask)
}
