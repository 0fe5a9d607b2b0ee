/*
 * Keeps one prefetch in flight. Each startPrefetch cancels the previous job before launching a
 * PrefetchJob in a private scope on the given dispatcher, and cancelPrefetch cancels the job and
 * clears it.
 */
package playback2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import lyrics.Song

class PrefetchManager(val resolver: PlayableResolver, ioDispatcher: CoroutineDispatcher) {
    /**
     * SupervisorJob stops one failed prefetch from cancelling the whole scope, so later prefetches
     * can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
    private var prefetchJob: Job? = null

    /** Resolves [song] ahead of time (PrefetchJob); a new prefetch replaces the running one. */
    fun startPrefetch(generation: Long, nextIndex: Int, song: Song, callback: ((Song, PlayableStream) -> Unit)?) {
        prefetchJob?.cancel()
        prefetchJob = scope.launch { PrefetchJob(generation, nextIndex, song, this@PrefetchManager, callback).run() }
    }

    fun cancelPrefetch() {
        prefetchJob?.cancel()
        prefetchJob = null
    }
}
