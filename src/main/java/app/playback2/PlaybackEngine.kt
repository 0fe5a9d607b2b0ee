/*
 * Drives playback through a Media3 MediaController held by ControllerHolder and republishes player
 * callbacks as PlayerEvent values on a shared flow. loadRequest records the plan as current and
 * fetches the media on ioDispatcher. It drops the result if a newer request has replaced it, then
 * starts the player on mainDispatcher, optionally with a fallback item, and schedules a prefetch
 * of the next online song. Listener callbacks launch emitter objects into the engine's scope, and
 * state maps those events to PlaybackEvent values, keeping duration and playing flags between
 * events. Volume fades share one job, so a new fade, a fade-out or a stop cancels the fade in
 * flight.
 */
package app.playback2

import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.audio.ControllerHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.transform
import androidx.media3.session.MediaController
import app.playback3.DurationKnown
import app.playback3.FatalPlayerError
import app.playback3.LoadState
import app.playback3.PlaybackEvent
import app.playback3.PlayerEvent
import app.playback3.PositionUpdate
import app.playback3.StateEvent
import app.playback3.TrackTransitioned
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.playback3.EmptyFailure
import app.playback3.ItemToken
import app.playback3.PlaybackPlan
import app.playback3.ResolveFailure
import playback2.PlayableResolver
import playback2.PrefetchManager
import app.lyrics4.PlaybackSettingsRepository
import util.isValidUri
import lyrics.Song
import playback2.PlayableStream

class PlaybackEngine(
    internal val controllerHolder: ControllerHolder,
    internal val playableResolver: PlayableResolver,
    private val prefetchManager: PrefetchManager,
    internal val settingsRepository: PlaybackSettingsRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) : Player.Listener {

    /**
     * SupervisorJob keeps one failing emitter or fade from cancelling the others or the scope
     * itself. Launches run on mainDispatcher by default.
     */
    internal val scope = CoroutineScope(SupervisorJob() + mainDispatcher)

    @Volatile
    internal var currentItem: ItemToken? = null

    /**
     * The extra buffer of 64 lets emit return without suspending while subscribers lag by up to
     * that many events. There is no replay, so a late collector sees only later events, and an
     * event emitted with no collector is dropped.
     */
    internal val events = MutableSharedFlow<PlayerEvent>(extraBufferCapacity = 64)

    val eventFlow: Flow<PlayerEvent> = events.asSharedFlow()

    private var volumeFadeJob: Job? = null

    /**
     * Ramps the volume from 0 up to targetVolume in the background. The step count is
     * durationMs/40, clamped to 5..30: 3000 ms gives 75, clamped to 30 steps of 100 ms, and 100 ms
     * gives 2, raised to 5 steps of 20 ms. A zero duration or a non-positive target sets the
     * volume at once.
     */
    fun fadeVolume(player: Player, targetVolume: Float, durationMs: Long) {
        // Only one fade runs at a time, so two jobs never write the volume together.
        volumeFadeJob?.cancel()
        if (durationMs <= 0 || targetVolume <= 0f) {
            player.volume = targetVolume
            return
        }
        volumeFadeJob = scope.launch(mainDispatcher) {
            // Ramp the volume up from silence to the target.
            val steps = (durationMs / 40L).coerceIn(5L, 30L)
            val stepDelay = durationMs / steps
            player.volume = 0f
            for (i in 1..steps) {
                delay(stepDelay)
                // Step i sets i/steps of the target, so the last step lands exactly on
                // targetVolume. coerceIn keeps the value in the player's 0..1 range.
                player.volume = (i.toFloat() / steps.toFloat() * targetVolume).coerceIn(0f, 1f)
            }
        }
    }

    /**
     * Runs inside the caller's coroutine, so the caller resumes only once the volume reaches 0. It
     * uses the same step rule as fadeVolume. With a zero duration or a non-positive target it
     * returns without touching the volume.
     */
    internal suspend fun fadeOutVolume(player: Player, targetVolume: Float, durationMs: Long) {
        volumeFadeJob?.cancel()
        if (durationMs <= 0 || targetVolume <= 0f) return
        val steps = (durationMs / 40L).coerceIn(5L, 30L)
        val stepDelay = (durationMs / steps)
        for (i in 1..steps) {
            delay(stepDelay)
            val fraction = 1f - (i.toFloat() / steps.toFloat())
            player.volume = (fraction * targetVolume).coerceIn(0f, 1f)
        }
        // Sets 0 explicitly after the loop, so the player always ends silent.
        player.volume = 0f
    }

    internal var idleJob: Job? = null

    init {
        // The check and the enqueue share the holder's lock, so a controller that connects in
        // between cannot miss this listener. The listener itself is added outside the lock.
        val controller = synchronized(controllerHolder) {
            val existing = controllerHolder.controller
            if (existing != null && existing.isConnected) {
                existing
            } else {
                controllerHolder.pendingListeners += this@PlaybackEngine
                null
            }
        }
        if (controller != null) {
            controller.addListener(this@PlaybackEngine)
        }
    }

    /**
     * Sets currentItem and currentPlan before the first suspension, so any earlier load still
     * running sees the change at its stale check and returns.
     */
    suspend fun loadRequest(plan: PlaybackPlan) {
        val request = plan.request
        currentItem = request
        currentPlan = plan

        withContext(mainDispatcher) { ResolvingEmitter() }

        val primaryMedia = withContext(ioDispatcher) { FetchResultJob(this@PlaybackEngine, plan).fetch() }

        // A newer request may have replaced this one while resolving.
        if (currentItem?.requestId != request.requestId || currentItem?.generation != request.generation) {
            Log.w("PlaybackEngine", "[DISCARD_STALE_REQUEST] request=$request, active=$currentItem")
            return
        }
        // A null result or an invalid URI emits ResolveFailure, which state turns into an Error
        // naming the song.
        if (primaryMedia == null || !isValidUri(primaryMedia.localConfiguration?.uri)) {
            val song = plan.currentSong
            Log.e("PlaybackEngine", "[RESOLVE_FAILURE] song=${song.title}, id=${song.id}")
            events.emit(ResolveFailure(request, plan.currentSong, EmptyFailure))
            return
        }
        if (currentItem?.requestId != request.requestId || currentItem?.generation != request.generation) {
            Log.w("PlaybackEngine", "[DISCARD_STALE_BEFORE_SET_ITEMS] request=$request")
            return
        }

        val controller = controllerHolder.awaitController()

        // The primary item always comes first. A fallback for the next song is appended only if
        // the policy allows more than one retry, nextSong exists, and its fetch gives a valid URI;
        // otherwise playback starts with the single item.
        val mediaItems = mutableListOf(primaryMedia)
        if (plan.policy.maxRetries > 1 && plan.nextSong != null) {
            val fallbackMedia = withContext(ioDispatcher) { FetchResultJob(this@PlaybackEngine, plan.copy(currentSong = plan.nextSong)).fetch() }
            if (fallbackMedia != null) {
                val uri = fallbackMedia.localConfiguration?.uri
                if (isValidUri(uri)) {
                    mediaItems += fallbackMedia
                }
            }
        }

        withContext(mainDispatcher) { PlayerStarter(request, plan, controller, mediaItems) }

        // Prefetch runs only when the policy asks for it and the next song is online; local files
        // skip it.
        if (plan.policy.prefetchCount > 0) {
            val nextSong = plan.nextSong
            if (nextSong != null && nextSong.filePath.startsWith("online://")) {
                val songs = listOf(plan.currentSong, nextSong)
                val generationSnapshot = request.generation
                // When a prefetched stream arrives, this callback ignores the song and the stream.
                // It only launches MediaItemAppender with this request, controller and plan.
                val onResult = { _: Song, _: PlayableStream -> scope.launch { MediaItemAppender(request, controller, plan) }; Unit }

                // Cancels any earlier prefetch first, so only the newest plan's next song is
                // fetched.
                prefetchManager.cancelPrefetch()

                if (songs.isEmpty()) return
                // Index of the song after the current one, skipped when it wraps back to the start.
                val index = 1 % songs.size
                if (songs.size > 1 && index == 0) return
                val song = songs[index]
                if (song.filePath.startsWith("online://")) {
                    prefetchManager.startPrefetch(
                        generationSnapshot,
                        index,
                        song,
                        onResult,
                    )
                }
            }
        }
    }

    /**
     * Removes and then re-adds this listener, so it ends up registered exactly once on the
     * controller.
     */
    suspend fun syncController() {
        val controller = controllerHolder.awaitController()
        withContext(mainDispatcher) { syncControllerOnMain(controller) }
    }

    /**
     * Detaches this listener before releasing, so no later callbacks reach the engine.
     */
    suspend fun releaseController() {
        val controller = controllerHolder.awaitController()
        withContext(mainDispatcher) { releaseControllerOnMain(controller) }
    }

    suspend fun resolveAndLoad(plan: PlaybackPlan) {
        playableResolver.resolveMediaItem(plan.currentSong)

        loadRequest(plan)
    }

    suspend fun seekTo(positionMs: Long) {
        val controller = controllerHolder.awaitController()
        withContext(mainDispatcher) { controller.seekTo(positionMs) }
    }

    suspend fun stopPlayback() {
        // Cancels a running fade so it stops writing the volume while StopPlayback runs.
        volumeFadeJob?.cancel()
        val controller = controllerHolder.awaitController()
        withContext(mainDispatcher) { StopPlayback(this@PlaybackEngine, controller).run() }
    }

    /**
     * Each Player.Listener callback only launches an emitter into scope and returns at once.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        scope.launch { PlayStateEmitter(this@PlaybackEngine, isPlaying).run() }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        scope.launch { MediaItemEmitter(this@PlaybackEngine, mediaItem).run() }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        scope.launch { BufferStateEmitter(playbackState, this@PlaybackEngine).run() }
    }

    override fun onPlayerError(error: PlaybackException) {
        Log.e("PlaybackEngine", "[EXOPLAYER_ERROR] code=${error.errorCodeName}, msg=${error.message}", error)
        scope.launch { ErrorEmitter(this@PlaybackEngine, error).run() }
    }

    /**
     * Only loadRequest writes this; other code reads it through getCurrentPlan.
     */
    private var currentPlan: PlaybackPlan? = null

    fun getCurrentPlan(): PlaybackPlan? = currentPlan

    /**
     * Last duration seen from DurationKnown, attached to every later Progress event; it stays 0
     * until one arrives. Like knownPlaying, it lives on the engine, so all collectors of state
     * share it.
     */
    private var knownDurationMs = 0L

    /** Whether the last load state was Playing: a position polled just before a pause can arrive after it. */
    private var knownPlaying = false

    /** eventFlow as the coordinator reads it: load states, progress, moves between items, end of track and failures. */
    val state: Flow<PlaybackEvent> = eventFlow.transform { event ->
        when (event) {
            is StateEvent -> when (event.state) {
                LoadState.Preparing -> emit(PlaybackEvent.Preparing)
                LoadState.Playing -> { knownPlaying = true; emit(PlaybackEvent.Playing) }
                LoadState.Paused -> { knownPlaying = false; emit(PlaybackEvent.Paused) }
                LoadState.Buffering -> emit(PlaybackEvent.Buffering)
                // Switching reaches collectors of state as Ended.
                LoadState.Switching -> emit(PlaybackEvent.Ended)
                else -> {}
            }
            is DurationKnown -> knownDurationMs = event.durationMs
            is PositionUpdate -> emit(PlaybackEvent.Progress(knownPlaying, event.positionMs, knownDurationMs, event.bufferedMs))
            is FatalPlayerError -> emit(PlaybackEvent.Error(event.message))
            is ResolveFailure -> emit(PlaybackEvent.Error("No playable source for ${event.song.title}"))
            is TrackTransitioned -> emit(PlaybackEvent.TrackTransitioned(event.mediaId))
            else -> {}
        }
    }

    /** The request under way when pause was asked for: PlayerStarter prepares it without playing. */
    internal var pausedRequest: ItemToken? = null

    suspend fun pause() {
        // Recorded before suspending on the controller, so the pending request is marked at once.
        pausedRequest = currentItem
        val controller = controllerHolder.awaitController()
        withContext(mainDispatcher) { PauseWithFade(this@PlaybackEngine, controller).run() }
    }

    /** Resumes the prepared item, fading in like PlayerStarter. */
    suspend fun resume() {
        pausedRequest = null
        val controller = controllerHolder.awaitController()
        withContext(mainDispatcher) {
            val settings = settingsRepository.state.value
            // With a fade, the volume is set to 0 before play so playback starts silent. For
            // example, fadeSeconds 2 gives a 2000 ms ramp up to settings.volume.
            if (settings.fadeSeconds > 0) {
                controller.volume = 0f
                controller.play()
                fadeVolume(controller, settings.volume, settings.fadeSeconds * 1000L)
            } else {
                controller.volume = settings.volume
                controller.play()
            }
        }
    }

    /** Starts resolving an online song ahead of time; local songs need no prefetch. */
    fun prefetch(song: Song) {
        if (!song.filePath.startsWith("online://")) return
        // Uses the current generation, or 0 before any load, with index 1 and no result callback,
        // unlike the prefetch in loadRequest.
        prefetchManager.startPrefetch(currentItem?.generation ?: 0L, 1, song, null)
    }

    private fun syncControllerOnMain(controller: MediaController) {
        controller.removeListener(this)
        controller.addListener(this)
    }

    private fun releaseControllerOnMain(controller: MediaController) {
        controller.removeListener(this)
        controller.release()
    }
}
