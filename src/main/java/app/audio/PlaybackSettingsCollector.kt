package app.audio

import com.dortenor.app.service.MusicService

class PlaybackSettingsCollector(
    val service: MusicService
) {
    /**
     * Suspends while the settings keep emitting; each value sets whether focus loss may duck.
     */
    suspend fun collect() {
        val repository = service.playbackSettingsRepository
        repository.state.collect { service.audioFocusManager.duckingAllowed = it.duckOnTransientLoss }
    }
}
