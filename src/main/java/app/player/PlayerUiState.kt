/*
 * Immutable snapshot of everything the player screen shows, with getters that expose the same
 * fields under the names the screen reads.
 */
package app.player

import lyrics.LyricsCandidate
import lyrics.Song
import playback2.HealthState

/**
 * Updates go through copy, as the state collector does, so fields not named keep their values.
 */
data class PlayerUiState(
    val currentSong: Song?,
    val queue: List<Song>,
    val isPlaying: Boolean,
    val progressMs: Long,
    val durationMs: Long,
    val volume: Float,
    val playMode: PlayMode,
    val isFullPlayerExpanded: Boolean,
    val visualizerStyle: VisualizerStyle,
    val isFavorite: Boolean,
    val lyricsState: LyricsState,
    val lyricOffsetMs: Long,
    val lyricCandidates: List<LyricsCandidate>,
    val showLyricCandidateSheet: Boolean,
    val queueSheetRequest: Long,
    val playbackErrorMessage: String?,
    val isSleepTimerActive: Boolean,
    val sourceStatuses: Map<Long, HealthState>,
) {
    // The names the player screen reads.
    val isFullPlayerVisible: Boolean get() = isFullPlayerExpanded
    val currentPosition: Long get() = progressMs
    val duration: Long get() = durationMs
    val lyricOffset: Long get() = lyricOffsetMs
    val playbackError: String? get() = playbackErrorMessage
    /**
     * True once the request count is above zero: 0 gives false, 1 or 3 give true, and negative
     * values also give false.
     */
    val openQueueRequest: Boolean get() = queueSheetRequest > 0
    val queueMetadata: Map<Long, HealthState> get() = sourceStatuses
    val sleepTimer: Boolean get() = isSleepTimerActive
}
