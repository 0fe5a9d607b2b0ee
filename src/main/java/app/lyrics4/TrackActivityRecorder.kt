/*
 * Records a timestamped playback-history row for the song, then also saves the song when it is
 * online.
 */
package app.lyrics4

import app.data.media.PlaybackHistoryEntity
import kotlinx.coroutines.withContext

class TrackActivityRecorder(
    private val repository: MusicRepositoryImpl,
    private val song: lyrics.Song,
) {
    suspend fun run() {
        repository.songDao.recordPlaybackHistory(
            PlaybackHistoryEntity(
                songId = song.id,
                playedAt = System.currentTimeMillis()
            )
        )

        if (song.id < 0 || song.filePath.startsWith("online://")) {
            withContext(repository.dispatcher) {
                repository.saveOnlineSong(song)
            }
        }
    }
}
