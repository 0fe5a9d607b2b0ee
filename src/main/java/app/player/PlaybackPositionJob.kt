package app.player

import data.PlaybackPosition
import kotlinx.coroutines.CoroutineScope
import lyrics.Song

class PlaybackPositionJob(private val viewModel: PlayerViewModel, private val song: Song, private val position: Long) {
    suspend operator fun invoke(scope: CoroutineScope) {
      // Saves the position captured when the job was built, not the live position.
      viewModel.playbackRepository.savePosition(PlaybackPosition(song.id, position))
    }
}
