package O1

import android.os.Handler
import androidx.media3.exoplayer.audio.AudioSink

// Media3 audio internals as DispatchRunnable's tasks 7, 8 and 12-14 reach them:
// AudioRendererEventListener.EventDispatcher's private handler and listener, MediaCodecAudioRenderer's
// private event dispatcher and the dispatcher's audioTrackInitialized runnable. Nothing of the app
// reaches them.

/** AudioRendererEventListener.EventDispatcher: its handler (a) and listener (b). */
interface u_2 {
    val a: Handler?
    val b: M1.y_2
}

/** MediaCodecAudioRenderer: its event dispatcher. */
interface U_2 {
    val S0: u_2
}

/** EventDispatcher.audioTrackInitialized's runnable (kind 1): tells the listener of the audio track. */
class o_2(private val dispatcher: u_2, private val config: AudioSink.AudioTrackConfig, private val kind: Int) : Runnable {
    override fun run() = dispatcher.b.onAudioTrackInitialized(config)
}
