/*
 * Records the given lyrics candidate as the chosen one for the song by passing both to the lyrics
 * repository.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import lyrics.LyricsCandidate
import lyrics.Song

class SetCurrentSongJob(
    private val viewModel: PlayerViewModel,
    private val song: Song,
    private val candidate: LyricsCandidate,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.lyricsRepository.chooseCandidate(song, candidate)
    }
}
