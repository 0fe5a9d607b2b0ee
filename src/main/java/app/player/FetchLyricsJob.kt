/*
 * Fetches lyric candidates for a song and writes them into the owner's UI state, but only while
 * that song is still current. Each write is a compare-and-set retry loop. It rereads the state,
 * leaves through break when the current song id differs, and retries when another writer changed
 * the state in between. A success and a failure are handled as separate branches of the same
 * result.
 */
package app.player

import app.lyrics4.LrcLibLyricsRepository
import lyrics.Song

/**
 * 获取歌词候选
 *
 * @param owner ViewModel实例
 * @param request 歌曲实体
 */
internal class FetchLyricsJob(
    private val owner: PlayerViewModel,
    private val request: Song,
) {
    suspend operator fun invoke() {
        val result = (owner.lyricsRepository as LrcLibLyricsRepository).fetchLyrics(request)
        val uiState = owner.uiState

        if (result.isSuccess) {
            val candidates = result.getOrThrow()
            var current: PlayerUiState?
            do {
                current = uiState.value
                val next = current.takeIf { it.currentSong?.id == request.id }?.let {
                    // An empty candidate list goes back to Idle and hides the candidate sheet
                    // rather than opening an empty one.
                    if (candidates.isEmpty()) it.copy(lyricsState = LyricsState.Idle, showLyricCandidateSheet = false)
                    else it.copy(lyricsState = LyricsState.Idle, lyricCandidates = candidates, showLyricCandidateSheet = true)
                } ?: break
            } while (!uiState.compareAndSet(current, next))
        }

        val error = result.exceptionOrNull()
        if (error != null) {
            var current: PlayerUiState?
            do {
                current = uiState.value
                // A failure without a message shows "No lyrics found".
                val next = current.takeIf { it.currentSong?.id == request.id }
                    ?.copy(lyricsState = LyricsState.Failed(error.message ?: "No lyrics found"))
                    ?: break
            } while (!uiState.compareAndSet(current, next))
        }
    }
}
