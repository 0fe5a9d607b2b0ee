/*
 * Saves the song's id and playback position into the playback settings by passing a
 * SeekStateUpdater to updateSettings.
 */
package app.player

import app.lyrics4.SeekStateUpdater
import kotlinx.coroutines.CoroutineScope
import lyrics.Song

class PlaybackPositionJob(private val viewModel: PlayerViewModel, private val song: Song, private val position: Long) {
    suspend operator fun invoke(scope: CoroutineScope) {
      viewModel.playbackSettingsRepository.updateSettings(SeekStateUpdater(song.id, position))
    }
}
