package app.audio

import F1.Q_2
import F1.a0_2
import F1.f0_2
import android.util.Log
import com.dortenor.app.service.MusicService

/**
 * Forwards player callbacks to service.logEvent. For a media item transition only the reason is
 * logged, not the item.
 */
class PlayerEventLogger(
    val service: MusicService
) : f0_2 {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        service.logEvent("MusicService.onIsPlayingChanged(isPlaying=$isPlaying)")
    }

    override fun onMediaItemTransition(mediaItem: Q_2?, reason: Int) {
        service.logEvent("MusicService.onMediaItemTransition(reason=$reason)")
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        service.logEvent("MusicService.onPlaybackStateChanged(state=$playbackState)")
    }

    override fun onPlayerError(error: a0_2) {
        // The throwable is passed in so the stack trace is logged. logEvent gets only the b()
        // value, without the message.
        Log.e(
            "MusicService",
            "[PLAY_SYNC_DEBUG] [MusicService.ExoPlayer error]: ${error.b()}, message: ${error.message}",
            error
        )
        service.logEvent("MusicService.onPlayerError(${error.b()})")
    }
}
