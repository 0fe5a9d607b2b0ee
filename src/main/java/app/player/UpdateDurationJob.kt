/*
 * Queries the lyric offset for a song on the lyrics repository's dispatcher and stores it as
 * lyricOffsetMs in the UI state. The write is a compare-and-set loop that gives up once another
 * song is current.
 */
package app.player

import app.lyrics4.LrcLibLyricsRepository
import app.lyrics4.LyricsOffsetQuery
import kotlinx.coroutines.withContext
import lyrics.Song

internal class UpdateDurationJob(
    private val owner: PlayerViewModel,
    private val request: Song,
) {
    suspend operator fun invoke() {
        val repository = owner.lyricsRepository as LrcLibLyricsRepository
        val songDurationMs = withContext(repository.dispatcher) { LyricsOffsetQuery(request, repository).invoke() }
        val uiState = owner.uiState
        var current: PlayerUiState?
        do {
            current = uiState.value
            val next = current.takeIf { it.currentSong?.id == request.id }?.copy(lyricOffsetMs = songDurationMs)
                ?: break
        } while (!uiState.compareAndSet(current, next))
    }
}
