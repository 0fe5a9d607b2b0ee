/*
 * Adjusts the owner's player on audio focus changes, ignoring them while the owner has no player.
 * A gain restores full volume and plays only if resumeOnFocusGain is set, as a pausing transient
 * loss does. A permanent loss pauses, clears that flag, and abandons and drops the held focus
 * request. A transient loss ducks to 0.25 volume when the change allows ducking and duckingAllowed
 * is true; otherwise it pauses and marks playback to resume.
 */
package app.audio

import android.media.AudioManager

class AudioFocusChangeListener(
    val owner: AudioFocusController
) : AudioManager.OnAudioFocusChangeListener {

    override fun onAudioFocusChange(focusChange: Int) {
        val targetPlayer = owner.player ?: return

        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                targetPlayer.setVolume(1f)
                if (owner.resumeOnFocusGain) {
                    targetPlayer.play()
                    owner.resumeOnFocusGain = false
                }
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                targetPlayer.pause()
                owner.resumeOnFocusGain = false
                owner.focusRequest?.let {
                    owner.audioManager.abandonAudioFocusRequest(it)
                }
                owner.focusRequest = null
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK &&
                    owner.duckingAllowed
                ) {
                    targetPlayer.setVolume(0.25f)
                    owner.resumeOnFocusGain = false
                } else {
                    targetPlayer.pause()
                    owner.resumeOnFocusGain = true
                }
            }
        }
    }
}
