package app.player

import lyrics.Lyrics

/** The lyrics panel's state in PlayerUiState, as PlayerUi.kt reads it. */
sealed interface LyricsState {
    object Idle : LyricsState
    object NotFound : LyricsState
    object Searching : LyricsState
    data class Failed(val message: String) : LyricsState
    data class Loaded(val lyrics: Lyrics) : LyricsState
}
