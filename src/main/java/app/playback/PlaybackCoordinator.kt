/*
 * Coordinates playback: callers' commands wait in a bounded channel and are handled one at a time
 * on the scope's dispatcher, which edits the shared PlaybackQueue, builds a PlaybackPlan and hands
 * it to the engine. Engine events come back through a second collector that drives a small
 * load-state machine, checked by transitionTo, and everything is published through one StateFlow.
 * Each load carries a token of requestId and generation, so failures of superseded loads are
 * dropped before the failure tracker picks retry, skip or stop. Queue changes are published and
 * then saved as a snapshot, which is also restored once at start-up.
 */
package app.playback

import android.util.Log
import app.lyrics4.MediaRepository
import app.player.PlayMode
import app.playback2.PlaybackEngine
import app.playback3.AddToQueue
import app.playback3.ClearQueue
import app.playback3.ItemToken
import app.playback3.LoadState
import app.playback3.NextTrack
import app.playback3.Pause
import app.playback3.PlayQueue
import app.playback3.PlaybackDiagnostics
import app.playback3.PlaybackPlan
import app.playback3.PlaybackState
import app.playback3.PlayerCommand
import app.playback3.PreviousTrack
import app.playback3.RecoveryAction
import app.playback3.RemoveFromQueue
import app.playback3.ResetState
import app.playback3.ResolveFailure
import app.playback3.SeekTo
import app.playback3.SetPlayMode
import app.playback3.SetWindowPolicy
import app.playback3.TogglePlay
import app.playback3.UnknownFailure
import app.playback3.WindowPolicy
import app.queue.PlaybackQueue
import queue.QueueSnapshotStorage
import app.recovery.FailureTracker
import playback2.MarkUnavailableAction
import playback2.SourceHealthManager
import app.metadata.Logger2
import app.playback3.PlaybackEvent
import queue.QueueSnapshotLoader
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lyrics.Song

/**
 * PlaybackCoordinator
 *
 * 职责：
 * - 统一接收意图
 * - 管理 PlaybackQueue
 * - 发布 PlaybackState
 * - 失败统一收敛
 *
 * 不负责：
 * - 直接碰 Media3 (由 PlaybackEngine 负责)
 */
class PlaybackCoordinator(
    private val engine: PlaybackEngine,
    internal val snapshotStorage: QueueSnapshotStorage,
    private val sourceHealthManager: SourceHealthManager,
    private val playbackSettingsRepository: MediaRepository,
    private val ioDispatcher: kotlinx.coroutines.CoroutineDispatcher,
    mainDispatcher: kotlinx.coroutines.CoroutineDispatcher
) {
    /**
     * Bumped only when a whole new queue is played; with requestId it stamps each ItemToken so
     * handleFailure can tell a current load from a stale one.
     */
    private var generation = 0L
    /**
     * Incremented by every resolveAndPlay call; a failure whose token carries an older requestId
     * is discarded.
     */
    private var requestId = 0L
    /**
     * Time of the last accepted Next or Previous command, used only by the 300 ms debounce in
     * dispatchIntent.
     */
    private var lastIntentMillis = 0L
    /**
     * Holds only the latest prefetch so prefetchPlan can cancel an older one before starting
     * another.
     */
    private var prefetchJob: Job? = null

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings in this scope,
     * such as the command loop and the event collector.
     */
    private val scope = CoroutineScope(SupervisorJob() + mainDispatcher)
    /**
     * Shared queue: the command loop and the engine-event collector both move its position, and
     * prefetchPlan reads it from ioDispatcher.
     */
    internal val playlist = PlaybackQueue()

    /**
     * Chooses the recovery action for each failure; reset when the engine reports Playing, on a
     * new queue, or when the user navigates or plays out of Error or after five or more failures.
     */
    private val failureTracker = FailureTracker()

    /**
     * Starts Idle with an empty list, index -1 and PlayMode.LOOP.
     */
    private val mutableState = MutableStateFlow(
        PlaybackState(LoadState.Idle, null, emptyList(), -1, false, 0L, 0L, 0L, 1.0f, PlayMode.LOOP, null, false, null)
    )
    val state: StateFlow<PlaybackState> = mutableState.asStateFlow()

    /**
     * Carries the window policy used for every new plan, the current requestId and generation, the
     * processed-command count and the last debounced command; it is not published outside the
     * class.
     */
    private val mutableDiagnostics = MutableStateFlow(
        PlaybackDiagnostics(0L, 0L, emptyList(), "IDLE", "IDLE", 0, null, 0L, WindowPolicy(), 0L, 0L, 0L, 0L, 0L)
    )

    /**
     * Holds up to 64 pending commands; when full, the oldest pending command is dropped to make
     * room.
     */
    private val intentChannel = Channel<PlayerCommand>(64, BufferOverflow.DROP_OLDEST)

    // FSM legality check
    private fun transitionTo(next: LoadState) {
        val current = mutableState.value.status
        
        // Idempotent Guard: already in the same state
        if (current == next) return

        // Each row lists the statuses reachable from the current one, and the trailing or makes
        // Stopped and Idle reachable from any status. Example: Idle to Playing is refused, so a
        // start from Idle has to pass through Resolving.
        val isLegal = when (current) {
            LoadState.Idle -> next == LoadState.Resolving
            LoadState.Resolving -> next == LoadState.Preparing || next == LoadState.Recovering || next == LoadState.Error || next == LoadState.Paused
            LoadState.Preparing -> next == LoadState.Playing || next == LoadState.Paused || next == LoadState.Recovering || next == LoadState.Resolving
            LoadState.Playing -> next == LoadState.Paused || next == LoadState.Buffering || next == LoadState.Switching || next == LoadState.Recovering || next == LoadState.Resolving || next == LoadState.Completed
            LoadState.Paused -> next == LoadState.Playing || next == LoadState.Switching || next == LoadState.Resolving
            LoadState.Buffering -> next == LoadState.Playing || next == LoadState.Recovering || next == LoadState.Paused || next == LoadState.Resolving
            LoadState.Recovering -> next == LoadState.Resolving || next == LoadState.Switching || next == LoadState.Error
            LoadState.Error -> next == LoadState.Resolving
            LoadState.Switching -> next == LoadState.Resolving || next == LoadState.Completed
            LoadState.Completed -> next == LoadState.Resolving
            LoadState.Stopped -> next == LoadState.Resolving
        } || next == LoadState.Stopped || next == LoadState.Idle
        
        // A refused transition is only logged: the status stays as it was, and the caller goes on,
        // so later steps such as engine.pause() or engine.resume() still run.
        if (!isLegal) {
            val msg = "[PlaybackFSM][ILLEGAL_TRANSITION] Blocked transition from $current to $next. Reason: null"
            Log.e("PlaybackFSM", msg)
            // Persisting the record must never break playback
            try {
                Logger2.log("PlaybackFSM", msg)
            } catch (ignored: Throwable) {}
        }

        if (isLegal) {
            mutableState.update { it.copy(status = next) }
        }
    }

    init {
        // Single consumer of the channel: commands run in arrival order, and a command that
        // suspends delays the ones behind it.
        scope.launch {
            for (intent in intentChannel) {
                processIntent(intent)
            }
        }

        scope.launch {
            engine.state.collect { event ->
                when (event) {
                    is PlaybackEvent.Preparing -> {
                        transitionTo(LoadState.Preparing)
                    }
                    is PlaybackEvent.Playing -> {
                        failureTracker.reset()
                        // Switching does not permit Playing, so going to Playing here would be
                        // rejected. isPlaying is still set below.
                        if (mutableState.value.status != LoadState.Switching) {
                            transitionTo(LoadState.Playing)
                        }
                        // These fields are cleared whatever status the guard above allowed, so a
                        // successful start always dismisses the previous failure message.
                        mutableState.update { it.copy(isPlaying = true, isRecovering = false, hint = null, error = null) }
                    }
                    is PlaybackEvent.Paused -> {
                        // When TogglePlay or Pause already set Paused, this transition is an
                        // idempotent no-op; the snapshot is still saved on every pause.
                        transitionTo(LoadState.Paused)
                        mutableState.update { it.copy(isPlaying = false) }
                        saveSnapshot()
                    }
                    is PlaybackEvent.Buffering -> {
                        // Recovering does not permit Buffering, so buffering during a retry is
                        // ignored and the status stays Recovering until the retry resolves.
                        if (mutableState.value.status != LoadState.Recovering) {
                            transitionTo(LoadState.Buffering)
                        }
                    }
                    is PlaybackEvent.Progress -> {
                        // Progress writes isPlaying directly without a status transition, so
                        // isPlaying can change while the FSM status does not.
                        mutableState.update {
                            it.copy(isPlaying = event.playing, positionMs = event.positionMs, durationMs = event.durationMs, bufferedMs = event.bufferedMs)
                        }
                    }
                    is PlaybackEvent.Error -> {
                        // With no plan in the engine the error is dropped; otherwise the plan's
                        // own token lets handleFailure discard it when a newer load has started.
                        val plan = engine.getCurrentPlan() ?: return@collect
                        handleFailure(ResolveFailure(plan.request, plan.currentSong, UnknownFailure(Exception(event.message))))
                    }
                    is PlaybackEvent.TrackTransitioned -> {
                        // The player moved by itself into the next song the engine appended
                        // (MediaItemAppender): it becomes the current song, shown and moved on from.
                        val plan = engine.getCurrentPlan()
                        // All three must hold: a plan exists, the new item is the plan's next
                        // song, and the shown song is still the plan's current one; after the
                        // first update the shown song changes, so a repeated event is not applied
                        // twice.
                        if (plan != null && event.mediaId == plan.nextSong?.id?.toString() && mutableState.value.song?.id == plan.currentSong.id) {
                            // Moves the queue to the first following item with that id so its
                            // index agrees with the player; no new load is issued.
                            playlist.selectNext { it.id.toString() == event.mediaId }
                            publishPlaylist()
                        }
                    }
                    is PlaybackEvent.Ended -> {
                        // At natural end the next playable song is loaded; when none is left the
                        // status becomes Completed, which Playing permits.
                        val next = playlist.selectNext { sourceHealthManager.canPlay(it) }
                        if (next != null) {
                            resolveAndPlay(next)
                        } else {
                            transitionTo(LoadState.Completed)
                        }
                    }
                    else -> {}
                }
            }
        }

        scope.launch {
            // The snapshot is read on ioDispatcher and applied back on the scope's dispatcher.
            withContext(ioDispatcher) { QueueSnapshotLoader(snapshotStorage).load() }.let { snapshot ->
                if (snapshot != null) {
                    Log.d("PlaybackCoordinator", "[RESTORE_SNAPSHOT] Found previous session: ${snapshot.songs.size} songs at index ${snapshot.currentIndex}")
                    
                    // Mount the snapshot but stay Idle until playback is explicitly resumed
                    playlist.replaceQueue(snapshot.currentIndex, snapshot.songs)
                    // Play mode and shuffle history are restored after the items so navigation
                    // continues in the same order as before.
                    playlist.updatePlayMode(snapshot.playMode)
                    playlist.history.apply { clear(); addAll(snapshot.shuffleHistory) }
                    
                    // Status is written directly here rather than through transitionTo, and
                    // positionMs keeps the saved position, which TogglePlay seeks to when it
                    // starts from Idle.
                    mutableState.update { current ->
                        current.copy(
                            status = LoadState.Idle,
                            playlist = playlist.getItems(),
                            index = playlist.currentIndex,
                            song = playlist.getCurrent(),
                            positionMs = snapshot.lastPositionMs,
                            isPlaying = false,
                            repeatMode = snapshot.playMode,
                            hint = "已从上次停止处恢复"
                        )
                    }
                }
            }
        }

        // Provider priority changes affect which source gets prefetched
        scope.launch {
            playbackSettingsRepository.providerPriority.collect {
                prefetchPlan()
            }
        }
    }

    /**
     * Only Next and Previous are debounced; every other command goes straight to the channel.
     * Example: Next at 1000 ms is sent and sets lastIntentMillis, a Previous at 1200 ms is dropped
     * and recorded in diagnostics, and one at 1350 ms passes.
     */
    fun dispatchIntent(intent: PlayerCommand) {
        val now = System.currentTimeMillis()
        // Debounce rapid navigation intents (Next/Prev)
        val isDebounceable = intent is NextTrack || intent is PreviousTrack
        if (isDebounceable && now - lastIntentMillis < 300L) {
            mutableDiagnostics.update { 
                it.copy(lastDroppedIntent = intent::class.simpleName)
            }
            Log.d("PlaybackCoordinator", "[INTENT_DEBOUNCED] Dropped rapid navigation intent: $intent")
            return
        }
        if (isDebounceable) lastIntentMillis = now

        // trySend never suspends, so dispatchIntent returns at once even while earlier commands
        // are still being processed.
        intentChannel.trySend(intent)
    }

    /**
     * Each branch updates playlist and state; every branch that loads a song goes through
     * resolveAndPlay, so each new load gets a fresh token.
     */
    private suspend fun processIntent(intent: PlayerCommand) {
        mutableDiagnostics.update { it.copy(intentProcessedCount = it.intentProcessedCount + 1) }
        when (intent) {
            is PlayQueue -> {
                // A new generation makes any failure from loads of the previous queue stale.
                generation++
                sourceHealthManager.probeSongs(intent.queue)
                
                // Pre-checks for smooth continuous flow
                var songToStart = playlist.replaceQueue(intent.startIndex, intent.queue)
                // If the requested start song cannot play, the first playable song after it is
                // used; when none exists the unplayable one is still loaded and failure handling
                // takes over.
                if (songToStart != null && !sourceHealthManager.canPlay(songToStart)) {
                    val next = playlist.selectNext { sourceHealthManager.canPlay(it) }
                    if (next != null) {
                        songToStart = next
                        mutableState.update { it.copy(hint = "已为您自动跳过暂无可用音源的歌曲") }
                    }
                }

                failureTracker.reset()
                mutableState.update { it.copy(hint = it.hint, error = null) }
                songToStart?.let { resolveAndPlay(it) }
            }
            is NextTrack -> {
                // Reset failure tracking before manual navigation so a failure loop can be left
                if (mutableState.value.status == LoadState.Error || failureTracker.failureCount >= 5) {
                    failureTracker.reset()
                }
                // Dismiss the hint banner if the user manually skips
                mutableState.update { it.copy(hint = null, error = null) }
                // With no playable next song the status goes to Completed, which only Playing and
                // Switching permit; from other statuses the move is refused and logged.
                val next = playlist.selectNext { sourceHealthManager.canPlay(it) }
                if (next != null) {
                    resolveAndPlay(next)
                } else {
                    transitionTo(LoadState.Completed)
                }
            }
            is PreviousTrack -> {
                // Reset failure tracking before manual navigation
                if (mutableState.value.status == LoadState.Error || failureTracker.failureCount >= 5) {
                    failureTracker.reset()
                }
                // Dismiss the hint banner
                mutableState.update { it.copy(hint = null, error = null) }
                // Unlike NextTrack, finding no playable previous song leaves everything as it is.
                val prev = playlist.selectPrevious { sourceHealthManager.canPlay(it) }
                if (prev != null) {
                    resolveAndPlay(prev)
                }
            }
            is TogglePlay -> {
                // Paused is set before the engine confirms, so the engine's later Paused event
                // changes no status.
                if (mutableState.value.isPlaying) {
                    transitionTo(LoadState.Paused)
                    engine.pause()
                    return
                }
                if (mutableState.value.status == LoadState.Error || failureTracker.failureCount >= 5) {
                    failureTracker.reset()
                    mutableState.update { it.copy(hint = null, error = null) }
                }
                // A prepared song only needs resuming, otherwise start from the queue
                if (mutableState.value.status != LoadState.Idle && mutableState.value.status != LoadState.Error && mutableState.value.status != LoadState.Completed && mutableState.value.song != null) {
                    // From Resolving, Recovering or Switching this transition is refused, yet
                    // resume is still called.
                    transitionTo(LoadState.Playing)
                    engine.resume()
                    return
                }
                // This falls back to the first item when the queue has no current position, for
                // example after the index became -1. Idle keeps a restored position (else 0): play starts there.
                val song = playlist.getCurrent() ?: playlist.getItems().firstOrNull()
                if (song != null) {
                    // Example: a session restored at 95000 ms is Idle, so play resolves the song
                    // and then seeks to 95000; from Error or Completed it starts at 0.
                    val positionMs = if (mutableState.value.status == LoadState.Idle) mutableState.value.positionMs else 0L
                    resolveAndPlay(song)
                    if (positionMs > 0) engine.seekTo(positionMs)
                }
            }
            is Pause -> {
                // Unlike TogglePlay, Pause while not playing does nothing.
                if (mutableState.value.isPlaying) {
                    transitionTo(LoadState.Paused)
                    engine.pause()
                }
            }
            is SetWindowPolicy -> {
                mutableDiagnostics.update { it.copy(windowPolicy = intent.policy) }
            }
            is AddToQueue -> {
                // The added song is probed like a new queue, then state and prefetch are refreshed
                // since it may now be the next item.
                sourceHealthManager.probeSongs(listOf(intent.song))
                playlist.addToQueue(intent.song, intent.playNext)
                publishPlaylist()
                prefetchPlan()
            }
            is RemoveFromQueue -> {
                // Removing may change the current or next item, so the published list and the
                // prefetch target are both refreshed.
                playlist.remove(intent.id)
                publishPlaylist()
                prefetchPlan()
            }
            is SeekTo -> {
                // The position is published at once so observers see the jump before the engine
                // reports progress.
                mutableState.update { it.copy(positionMs = intent.positionMs) }
                engine.seekTo(intent.positionMs)
            }
            is SetPlayMode -> {
                playlist.updatePlayMode(intent.mode)
                mutableState.update { it.copy(repeatMode = intent.mode) }
                saveSnapshot()
                // Navigation order may have changed, so prefetch again
                prefetchPlan()
            }
            is ClearQueue -> {
                playlist.clear()
                // Idle is reachable from any status, so this transition is never refused.
                transitionTo(LoadState.Idle)
                engine.stopPlayback()
                mutableState.update {
                    it.copy(
                        song = null,
                        playlist = emptyList(),
                        index = -1,
                        isPlaying = false,
                        positionMs = 0L,
                        durationMs = 0L,
                        hint = null,
                        error = null
                    )
                }
                // prefetchPlan first cancels any pending prefetch, so one started for the old
                // queue does not keep running.
                prefetchPlan()
                saveSnapshot()
            }
            is ResetState -> {
                mutableState.update { it.copy(hint = null, error = null) }
            }
        }
    }

    /**
     * Builds a plan for song with its playable neighbours and the current window policy, publishes
     * the queue, moves to Resolving, starts a prefetch and hands the plan to the engine. Example:
     * with requestId 4 and generation 2 the token becomes (5, 2, song.id), and any failure still
     * carrying requestId 4 is now stale.
     */
    private suspend fun resolveAndPlay(song: Song) {
        mutableState.update { it.copy(hint = null, error = null) }
        val token = ItemToken(++requestId, generation, song.id)
        mutableDiagnostics.update { it.copy(currentRequestId = token.requestId, currentGeneration = token.generation) }
        val next = playlist.peekNext { sourceHealthManager.canPlay(it) }
        val previous = playlist.peekPrevious { sourceHealthManager.canPlay(it) }
        val windowPolicy = mutableDiagnostics.value.windowPolicy
        val plan = PlaybackPlan(token, song, next, previous, windowPolicy)
        publishPlaylist()
        // Every status permits Resolving, so this step is never refused; when already Resolving it
        // is a no-op.
        transitionTo(LoadState.Resolving)
        prefetchPlan()
        engine.loadRequest(plan)
    }

    /**
     * Turns a failure of the current request into one recovery step chosen by
     * failureTracker.decide: reload the same song, skip to the next playable one, or stop in
     * Error.
     */
    private suspend fun handleFailure(failure: ResolveFailure) {
        val token = failure.request
        // Failures of superseded requests are ignored
        if (token.generation != generation || token.requestId != requestId) {
            Log.w("PlaybackCoordinator", "[DISCARD_STALE_FAILURE] generation/requestId mismatch")
            return
        }
        // Once in Error with a message set, further failures are ignored until a command moves the
        // status out of Error.
        if (mutableState.value.status == LoadState.Error && mutableState.value.error != null) {
            Log.w("PlaybackCoordinator", "[DISCARD_REDUNDANT_FAILURE] Already in Error status, ignoring duplicate failure")
            return
        }
        // Only Resolving, Preparing, Playing and Buffering permit Recovering; from other statuses
        // the move is refused but recovery goes on.
        transitionTo(LoadState.Recovering)
        mutableState.update { it.copy(isRecovering = true) }

        val decision = failureTracker.decide(failure.song, failure.cause)
        Log.i("PlaybackCoordinator", "[RECOVERY_DECISION] Action=${decision.action}, hint=${decision.hint}")
        when (decision.action) {
            RecoveryAction.RETRY, RecoveryAction.SWITCH_PROVIDER -> {
                // Retry and provider switch reuse the failed request's token, so requestId and
                // generation stay current and a further failure is still accepted; the previous
                // neighbour is left out of this plan.
                val next = playlist.peekNext()
                val windowPolicy = mutableDiagnostics.value.windowPolicy
                engine.loadRequest(PlaybackPlan(failure.request, failure.song, next, null, windowPolicy))
            }
            RecoveryAction.SKIP -> {
                MarkUnavailableAction(sourceHealthManager, failure.song.id, failure.cause.toString()).markUnavailable()
                if (decision.hint != null) {
                    mutableState.update { it.copy(hint = decision.hint) }
                }
                // Switching permits Resolving, which resolveAndPlay requests next, or Completed.
                transitionTo(LoadState.Switching)
                // resolveAndPlay issues a new requestId, so late failures of the skipped song are
                // discarded.
                val next = playlist.selectNext { sourceHealthManager.canPlay(it) }
                if (next != null) {
                    resolveAndPlay(next)
                    return
                }
                transitionTo(LoadState.Completed)
            }
            RecoveryAction.CIRCUIT_BREAK -> {
                // Error is permitted only from Resolving and Recovering; if the Recovering step
                // above was refused this may be refused too, while the fields below are still set.
                transitionTo(LoadState.Error)
                mutableState.update {
                    it.copy(
                        isPlaying = false,
                        hint = null,
                        isRecovering = false,
                        error = decision.hint ?: "连续多次播放失败，已暂停切歌"
                    )
                }
            }
        }
    }

    /**
     * Cancels the previous prefetch and starts one on ioDispatcher for the next playable song;
     * nothing is prefetched when there is none.
     */
    private fun prefetchPlan() {
        prefetchJob?.cancel()
        prefetchJob = scope.launch(ioDispatcher) {
            val next = playlist.peekNext { sourceHealthManager.canPlay(it) } ?: return@launch
            engine.prefetch(next)
        }
    }

    /**
     * Copies song, items, index and play mode from the queue into state; with no current song the
     * previous duration stays. It ends by scheduling a snapshot save, so each caller also persists
     * the queue.
     */
    private fun publishPlaylist() {
        val current = playlist.getCurrent()
        mutableState.update {
            it.copy(
                song = current,
                playlist = playlist.getItems(),
                index = playlist.currentIndex,
                durationMs = current?.duration ?: it.durationMs,
                repeatMode = playlist.playMode
            )
        }
        saveSnapshot()
    }

    /**
     * Pending save; replaced on each call so only the latest one runs to completion.
     */
    private var snapshotJob: Job? = null

    /** Saves the queue 400 ms after the last change (TrackLoadJob); a newer change restarts the wait. */
    private fun saveSnapshot() {
        snapshotJob?.cancel()
        snapshotJob = scope.launch { TrackLoadJob(this@PlaybackCoordinator).run() }
    }
}
