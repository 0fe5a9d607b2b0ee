/*
 * Resolves lyrics for a song and moves its lyricsState from Searching to either Loaded or
 * NotFound, doing the resolution on the lyrics repository's dispatcher. Every update is a
 * compare-and-set retry loop that drops the write once another song is current.
 */
package app.player

import app.lyrics4.LrcLibLyricsRepository
import app.lyrics4.ResolveLyricsJob
import kotlinx.coroutines.withContext
import lyrics.Song

internal class UpdateStateJob(
    private val owner: PlayerViewModel,
    private val request: Song,
) {
    suspend operator fun invoke() {
        val uiState = owner.uiState
        var current: PlayerUiState?
        do {
            current = uiState.value
            // Break leaves only this loop. Even when the song has changed, resolution still runs,
            // and the later loops then skip their writes.
            val next = current.takeIf { it.currentSong?.id == request.id }?.copy(lyricsState = LyricsState.Searching)
                ?: break
        } while (!uiState.compareAndSet(current, next))
        val repository = owner.lyricsRepository as LrcLibLyricsRepository
        val lyrics = withContext(repository.dispatcher) { ResolveLyricsJob(request, repository)() }
        // Null lyrics and lyrics without main lines both end as NotFound.
        if (lyrics != null && lyrics.hasMainLines) {
            do {
                current = uiState.value
                val next = current.takeIf { it.currentSong?.id == request.id }?.copy(lyricsState = LyricsState.Loaded(lyrics))
                    ?: break
            } while (!uiState.compareAndSet(current, next))
        } else {
            do {
                current = uiState.value
                val next = current.takeIf { it.currentSong?.id == request.id }?.copy(lyricsState = LyricsState.NotFound)
                    ?: break
            } while (!uiState.compareAndSet(current, next))
        }
    }
}
