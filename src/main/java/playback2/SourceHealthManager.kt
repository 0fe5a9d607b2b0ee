/*
 * Tracks the source health of each song in a StateFlow map keyed by song id. probeSongs starts a
 * background batch that picks the online songs needing a check and probes them one after another.
 * probeSong resolves a stream through the resolver and records AVAILABLE, UNAVAILABLE or ERROR.
 * canPlay reads the same map to decide whether a song may play. Every write goes through
 * updateState, which replaces the whole entry and stamps it with the current time.
 */
package playback2

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import lyrics.Song
import policy.KeyRepeatPolicy
import kotlinx.coroutines.Dispatchers

class SourceHealthManager(
    val playableResolver: PlayableResolver,
    ioDispatcher: CoroutineDispatcher
) {
    /**
     * The SupervisorJob keeps one failing child coroutine from cancelling the scope and any later
     * batches.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    /**
     * Allows at most three resolves at once across all probeSong callers, not only the background
     * batch.
     */
    private val probeLimiter = Semaphore(3)

    private val stateFlow = MutableStateFlow<Map<Long, SongSourceInfo>>(emptyMap())

    val stateCache = stateFlow.asStateFlow()

    /**
     * Only the latest batch is kept, because each probeSongs call cancels the previous one first.
     */
    private var probeJob: Job? = null

    /**
     * Local paths and songs with no entry may play. UNAVAILABLE or ERROR entries block play only
     * until needsRefresh reports them stale. CHECKING falls through to true.
     */
    fun canPlay(song: Song): Boolean {
        if (!song.filePath.startsWith("online://")) return true
        val info = stateFlow.value[song.id] ?: return true
        return when {
            info.isLocal -> true
            info.status == HealthState.AVAILABLE -> true
            info.status == HealthState.UNAVAILABLE || info.status == HealthState.ERROR ->
                SongSourceInfo.needsRefresh(info)
            else -> true
        }
    }

    fun probeSongs(songs: List<Song>) {
        probeJob?.cancel()
        probeJob = scope.launch {
            // A song is pending if it is online and has no entry, is not AVAILABLE, or its entry
            // needs a refresh.
            val pending = songs.filter { song ->
                song.filePath.startsWith("online://") &&
                    run {
                        val info = stateFlow.value[song.id]
                        info == null || info.status != HealthState.AVAILABLE || SongSourceInfo.needsRefresh(info)
                    }
            }
            if (pending.isEmpty()) return@launch
            Log.d("SourceHealthManager", "[BATCH_PROBE] Start probing ${pending.size} songs in background")
            // Songs in one batch are probed one at a time, so the semaphore limit only comes into
            // play with concurrent probeSong calls.
            for (song in pending) {
                probeSong(song)
            }
        }
    }

    suspend fun probeSong(song: Song): HealthState {
        // Non-online songs are never resolved. They are recorded as local and AVAILABLE, with the
        // song's uri as the source.
        if (!song.filePath.startsWith("online://")) {
            val state = HealthState.AVAILABLE
            updateState(
                manager = this,
                songId = song.id,
                status = state,
                sourceUrl = song.uri.toString(),
                isLocal = true
            )
            return state
        }

        val cached = stateFlow.value[song.id]
        // A fresh AVAILABLE or UNAVAILABLE result is reused, while ERROR and CHECKING entries are
        // always probed again.
        if (cached != null &&
            !SongSourceInfo.needsRefresh(cached) &&
            (cached.status == HealthState.AVAILABLE || cached.status == HealthState.UNAVAILABLE)
        ) {
            return cached.status
        }

        // CHECKING is written before waiting on the semaphore, so observers also see songs that
        // are still queued.
        updateState(manager = this, songId = song.id, status = HealthState.CHECKING, isLocal = false)
        // acquire sits outside the try, so the finally block releases only a permit that was
        // actually taken.
        probeLimiter.acquire()
        return try {
            Log.d("SourceHealthManager", "[PROBE_START] probing songId=${song.id}, title=${song.title}")
            val stream = withContext(Dispatchers.IO) {
                playableResolver.resolveAndForget(song)
            }
            // A stream counts only if it is non-null and its uri passes isPlayableUri. Anything
            // else is recorded as UNAVAILABLE.
            if (stream != null && KeyRepeatPolicy.isPlayableUri(stream.playableUri)) {
                val uri = stream.playableUri
                Log.i("SourceHealthManager", "[PROBE_SUCCESS] songId=${song.id}, title=${song.title}, uri=$uri")
                updateState(manager = this, songId = song.id, status = HealthState.AVAILABLE, sourceUrl = uri.toString(), isLocal = false)
                HealthState.AVAILABLE
            } else {
                Log.w("SourceHealthManager", "[PROBE_UNAVAILABLE] songId=${song.id}, title=${song.title}")
                updateState(manager = this, songId = song.id, status = HealthState.UNAVAILABLE, failReason = "No playable stream returned", isLocal = false)
                HealthState.UNAVAILABLE
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Log.e("SourceHealthManager", "[PROBE_ERROR] songId=${song.id}, title=${song.title}", e)
            updateState(manager = this, songId = song.id, status = HealthState.ERROR, failReason = e.message ?: "Unknown error", isLocal = false)
            HealthState.ERROR
        } finally {
            probeLimiter.release()
        }
    }

    companion object {
        fun updateState(
            manager: SourceHealthManager,
            songId: Long,
            status: HealthState,
            sourceUrl: String? = null,
            failReason: String? = null,
            isLocal: Boolean = false
        ) {
            // update retries atomically when writers run concurrently. Parameters left out fall
            // back to their defaults, which overwrites the old values.
            manager.stateFlow.update { current ->
                current + (songId to SongSourceInfo(
                    songId = songId, status = status, sourceUrl = sourceUrl,
                    checkedAt = System.currentTimeMillis(), failReason = failReason, isLocal = isLocal
                ))
            }
        }
    }
}
