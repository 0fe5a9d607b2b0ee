/*
 * A suspending function object that, when invoked in any task scope, collects the captured source
 * through the holder.
 */
package app.playback4

import app.concurrent.TaskScope
import ui.pointer.CoroutineScopeHolder

class SuspendCollector(
    val holder: CoroutineScopeHolder,
    val source: SuspendSource,
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        collectSource(holder, source)
    }
}
