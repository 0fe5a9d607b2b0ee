/*
 * Applies a stored suspend function to each value and emits its result to the given collector.
 * Kind 0 passes one argument; any other kind unpacks a two-element array into two arguments.
 */
package app.player.flow

import kotlinx.coroutines.flow.FlowCollector

internal class ForwardingLambda(
    private val kind: Int,
    private val body: Any?,
) {
    suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        when (kind) {
            0 -> {
                val fn = body as suspend (Any?) -> Any?
                collector.emit(fn(value))
            }
            else -> {
                val pair = value as Array<*>
                val fn = body as suspend (Any?, Any?) -> Any?
                collector.emit(fn(pair[0], pair[1]))
            }
        }
    }
}
