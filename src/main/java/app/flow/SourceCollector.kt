/*
 * Collects every interaction the source emits, suspending until that flow ends, by handing each
 * one to a ListStateCollector built with a new empty list, the Boolean collector and the constant
 * 0.
 */
package app.flow

import P.X_2
import androidx.compose.foundation.interaction.InteractionSource
import kotlinx.coroutines.CoroutineScope

class SourceCollector(
    private val source: InteractionSource,
    private val collector: X_2<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val items = ArrayList<Any>()
        source.interactions.collect(ListStateCollector(items, collector, 0))
    }
}
