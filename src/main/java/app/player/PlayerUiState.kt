package app.player

import lyrics.Song

/**
 * Immutable snapshot of the player screen; each change is a copy, so state-flow collectors receive
 * a new value.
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
    val lyrics: GetCapture2,
    val lyricOffsetMs: Long,
    val lyricCandidates: List<GetString>,
    val showLyricCandidateSheet: Boolean,
    val queueSheetRequest: Long,
    val playbackErrorMessage: String?,
    val isSleepTimerActive: Boolean,
    val sourceStatuses: Map<String, SourceStatus>,
)
