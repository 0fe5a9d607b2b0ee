package app.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lyrics4.LibraryRepository
import app.lyrics4.MusicRepository
import app.playback.PlaybackCoordinator
import app.playback3.AddToQueue
import app.playback3.ClearQueue
import app.playback3.NextTrack
import app.playback3.PlayQueue
import app.playback3.PreviousTrack
import app.playback3.RemoveFromQueue
import app.playback3.SeekTo
import app.playback3.SetPlayMode
import app.playback3.TogglePlay
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lyrics.Song
import playback2.SourceHealthManager
import search.CoverSearchService

/**
 * The player screen's view model (also reached as common.MainViewModel): it turns the screen's
 * callbacks into PlaybackCoordinator intents and mirrors the coordinator's state into [uiState].
 */
class PlayerViewModel(
    val coordinator: PlaybackCoordinator,
    val playbackSource: SourceHealthManager,
    val musicRepository: MusicRepository,
    val lyricsRepository: LibraryRepository,
    val lyricsService: CoverSearchService,
    val playbackSettingsRepository: app.lyrics4.PlaybackSettingsRepository,
) : ViewModel() {

    val uiState = MutableStateFlow(
        PlayerUiState(
            null, emptyList(), false, 0L, 0L, 1f, PlayMode.LOOP, false, VisualizerStyle.BARS, false,
            LyricsState.Idle, 0L, emptyList(), false, 0L, null, false, emptyMap(),
        )
    )
    val _uiState get() = uiState

    /** The last playback message already shown, so the same one is not shown twice. */
    var selectedSource: String? = null
    var coverJob: Job? = null
    internal var sleepTimerJob: Job? = null

    init {
        viewModelScope.launch { StopPlaybackJob(this@PlayerViewModel)() }
        viewModelScope.launch { StartPlaybackJob(this@PlayerViewModel)() }
    }

    fun playQueue(index: Int, songs: List<Song>) {
        coordinator.dispatchIntent(PlayQueue(songs, index))
    }

    fun playSongs(index: Int, songs: List<Song>) = playQueue(index, songs)

    fun playFromQueue(index: Int, songs: List<Song>) = playQueue(index, songs)

    fun playFromQueue(songs: List<Song>, index: Int) = playQueue(index, songs)

    fun addSongToQueue(song: Song) {
        coordinator.dispatchIntent(AddToQueue(song, false))
    }

    /** Puts [song] right after the current one (FunctionRefAdapter's playNext, kinds 12 and 17). */
    fun playNext(song: Song) = coordinator.dispatchIntent(AddToQueue(song, true))

    fun togglePlayPause() = coordinator.dispatchIntent(TogglePlay)

    fun next() = coordinator.dispatchIntent(NextTrack)

    fun previous() = coordinator.dispatchIntent(PreviousTrack)

    fun seekTo(positionMs: Long) {
        uiState.update { it.copy(progressMs = positionMs) }
        coordinator.dispatchIntent(SeekTo(positionMs))
    }

    fun seekToPosition(positionMs: Long) = seekTo(positionMs)

    /** LOOP -> SINGLE -> SHUFFLE -> LOOP; the mode's name is saved in the playback settings (ReportNameJob). */
    fun cyclePlayMode() {
        val mode = PlayMode.entries[(uiState.value.playMode.ordinal + 1) % PlayMode.entries.size]
        uiState.update { it.copy(playMode = mode) }
        coordinator.dispatchIntent(SetPlayMode(mode))
        viewModelScope.launch { ReportNameJob(this@PlayerViewModel, mode)() }
    }

    fun removeFromQueue(id: Long) = coordinator.dispatchIntent(RemoveFromQueue(id))

    fun removeTrack(id: Long) = removeFromQueue(id)

    /** Shows an edited title and artist on the queue's and the current song of that id. */
    fun updateTrackInfo(id: Long, title: String, artist: String) = uiState.update { s ->
        val edit = { song: Song -> if (song.id == id) song.copy(title = title.trim(), artist = artist.trim()) else song }
        s.copy(currentSong = s.currentSong?.let(edit), queue = s.queue.map(edit))
    }

    fun clearQueue() = coordinator.dispatchIntent(ClearQueue)

    /** Pauses playback after [minutes] (DelayedResetJob); a new timer replaces the running one. */
    fun startSleepTimer(minutes: Int) {
        sleepTimerJob?.cancel()
        uiState.update { it.copy(isSleepTimerActive = minutes > 0) }
        if (minutes <= 0) return
        sleepTimerJob = viewModelScope.launch { DelayedResetJob(minutes, this@PlayerViewModel)(this) }
    }

    /** A plain open drops an earlier queue request, so only a long press (expandQueue) opens the queue sheet. */
    fun expandFullPlayer() = uiState.update { it.copy(isFullPlayerExpanded = true, queueSheetRequest = 0) }

    fun collapseFullPlayer() = uiState.update { it.copy(isFullPlayerExpanded = false) }

    fun expandQueue() = uiState.update { it.copy(isFullPlayerExpanded = true, queueSheetRequest = it.queueSheetRequest + 1) }

    /** Clears the shown message and keeps it as selectedSource, so the same one is not shown again (FocusAction's kind 17). */
    fun consumePlaybackError() { app.focus.FocusAction(0, this, PlayerViewModel::class.java, "consumePlaybackError", "consumePlaybackError()V", 0, 17)() }

    /** Moves the lyrics by [deltaMs] (kept within ±10 s) and saves the offset for the song (FunctionRefAdapter's kind 22). */
    fun adjustLyricOffset(deltaMs: Long) {
        app.focus.FunctionRefAdapter(1, this, PlayerViewModel::class.java, "adjustLyricOffset", "adjustLyricOffset(J)V", 0, 22)(deltaMs)
    }

    fun dismissLyricCandidateSheet() = uiState.update { it.copy(showLyricCandidateSheet = false) }
}
