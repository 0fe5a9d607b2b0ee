package app.flow

import P.X_2
import kotlinx.coroutines.CoroutineScope

class SourceCollector(
    private val source: SourceHolder,
    private val collector: X_2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val items = ArrayList<Any>()
        // Each call starts from a new empty list and passes mode 0.
        source.flow().collect(ListStateCollector(items, collector, 0))
    }
}
