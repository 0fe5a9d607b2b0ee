/*
 * Calls onBecomingNoisy when the audio-becoming-noisy broadcast arrives. BECOMING_NOISY_FILTER
 * matches only that action, and onReceive checks the action again, so other or null intents are
 * ignored.
 */
package app.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

class BecomingNoisyReceiver(
    val onBecomingNoisy: () -> Unit
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            onBecomingNoisy()
        }
    }

    companion object {
        val BECOMING_NOISY_FILTER: IntentFilter =
            IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    }
}
