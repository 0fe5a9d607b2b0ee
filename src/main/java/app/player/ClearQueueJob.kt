/*
 * Runs a TrackActivityRecorder for the song on the music repository's dispatcher, and the cast
 * throws unless owner.musicRepository is a MusicRepositoryImpl.
 */
package app.player

import app.lyrics4.MusicRepositoryImpl
import app.lyrics4.TrackActivityRecorder
import kotlinx.coroutines.withContext
import lyrics.Song

internal class ClearQueueJob(
    private val owner: PlayerViewModel,
    private val request: Song,
) {
    suspend operator fun invoke() {
        val repository = owner.musicRepository as MusicRepositoryImpl
        withContext(repository.dispatcher) { TrackActivityRecorder(repository, request).run() }
    }
}
