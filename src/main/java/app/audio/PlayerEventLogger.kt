/*
 * Turns player callbacks into service log entries: playing-state, playback-state and
 * item-transition changes each log the new value or reason, but not the item itself. Errors also
 * go to the Android error log with their code name, message and throwable, so the stack trace
 * appears there.
 */
package app.audio

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import android.util.Log
import com.dortenor.app.service.MusicService

class PlayerEventLogger(
    val service: MusicService
) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        service.logEvent("MusicService.onIsPlayingChanged(isPlaying=$isPlaying)")
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        service.logEvent("MusicService.onMediaItemTransition(reason=$reason)")
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        service.logEvent("MusicService.onPlaybackStateChanged(state=$playbackState)")
    }

    override fun onPlayerError(error: PlaybackException) {
        Log.e(
            "MusicService",
            "[PLAY_SYNC_DEBUG] [MusicService.ExoPlayer error]: ${error.errorCodeName}, message: ${error.message}",
            error
        )
        service.logEvent("MusicService.onPlayerError(${error.errorCodeName})")
    }
}
