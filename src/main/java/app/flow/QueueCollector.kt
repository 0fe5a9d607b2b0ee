package app.flow

import P.X_2
import kotlinx.coroutines.CoroutineScope

class QueueCollector(
    private val source: SourceHolder,
    private val collector: X_2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val items = ArrayList<Any>()
        // This matches SourceCollector except that it passes mode 1.
        source.flow().collect(ListStateCollector(items, collector, 1))
    }
}
