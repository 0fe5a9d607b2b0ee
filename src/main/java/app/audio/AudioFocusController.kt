package app.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import androidx.media3.common.Player

/**
 * Holds the audio focus for MusicService's player (ExoPlayer's own focus handling is off): [listener]
 * asks for focus whenever the player is told to play, and [AudioFocusChangeListener] pauses, ducks
 * or resumes on focus changes.
 */
class AudioFocusController(context: Context) {
    val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    var player: Player? = null
    var focusRequest: AudioFocusRequest? = null
    var hasFocus = false
    var resumeOnFocusGain = false
    var duckingAllowed = false
    val focusChangeListener = AudioFocusChangeListener(this)

    val listener: Player.Listener = object : Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // Read again from the player: the callback can arrive after a focus loss paused it.
            if (playWhenReady && player?.playWhenReady == true && focusRequest == null) requestFocus()
        }
    }

    fun requestFocus() {
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setWillPauseWhenDucked(!duckingAllowed)
            .setOnAudioFocusChangeListener(focusChangeListener)
            .build()
        focusRequest = request
        hasFocus = audioManager.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        // Without focus the player does not start.
        if (!hasFocus) {
            focusRequest = null
            player?.pause()
        }
    }
}
