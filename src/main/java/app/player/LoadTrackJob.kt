/*
 * Runs cacheLyricsResultAction for a track and offset on the lyrics repository's dispatcher, and
 * the cast throws unless owner.lyricsRepository is an LrcLibLyricsRepository.
 */
package app.player

import app.lyrics4.cacheLyricsResultAction
import app.lyrics4.LrcLibLyricsRepository
import kotlinx.coroutines.withContext
import lyrics.Song

internal class LoadTrackJob(
    private val owner: PlayerViewModel,
    private val track: Song,
    private val offsetMs: Long,
) {
    suspend operator fun invoke() {
        val repository = owner.lyricsRepository as LrcLibLyricsRepository
        withContext(repository.dispatcher) { repository.cacheLyricsResultAction(track, offsetMs) }
    }
}
