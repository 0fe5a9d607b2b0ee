package playback2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

class PrefetchManager(val resolver: PlayableResolver, ioDispatcher: CoroutineDispatcher) {
    /**
     * SupervisorJob keeps one failing child from cancelling the other jobs in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
    private var prefetchJob: Job? = null
}
