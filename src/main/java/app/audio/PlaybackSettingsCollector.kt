package app.audio

import com.dortenor.app.service.MusicService

class PlaybackSettingsCollector(
    val service: MusicService
) {
    /**
     * Suspends while readonlyState keeps emitting. The cast throws ClassCastException if the
     * repository is another implementation.
     */
    suspend fun collect() {
        val repository = service.playbackSettingsRepository
        repository.readonlyState.collect { service.audioFocusManager.duckingAllowed = it.duckOnTransientLoss }
    }
}
