package app.audio

import app.player.flow.DispatchCollector
import app.settings.DefaultPlaybackSettingsRepository
import com.dortenor.app.service.MusicService

class PlaybackSettingsCollector(
    val service: MusicService
) {
    /**
     * Suspends while readonlyState keeps emitting. The cast throws ClassCastException if the
     * repository is another implementation.
     */
    suspend fun collect() {
        val repository = service.playbackSettingsRepository as DefaultPlaybackSettingsRepository
        repository.readonlyState.collect(DispatchCollector(3, service))
    }
}
