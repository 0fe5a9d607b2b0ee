package audio

import android.media.AudioFormat
import android.media.AudioTrack
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * Stands for a device's audio output, which plays in real time: Robolectric's AudioTrack counts
 * every byte written as played at once, so a song plays out hundreds of times too fast and a
 * paused player can't start again. Here the head moves on with the clock while the track plays,
 * and a write takes no more than the track's buffer has room for.
 */
@Implements(AudioTrack::class)
class RealTimeAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var writtenFrames = 0L
    private var playedFrames = 0.0
    private var lastTick = System.nanoTime()

    private val frameSize get() = track.channelCount * (if (track.audioFormat == AudioFormat.ENCODING_PCM_8BIT) 1 else if (track.audioFormat == AudioFormat.ENCODING_PCM_FLOAT) 4 else 2)

    private fun played(): Long {
        val now = System.nanoTime()
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING) playedFrames += (now - lastTick) * track.sampleRate / 1e9
        lastTick = now
        playedFrames = minOf(playedFrames, writtenFrames.toDouble())
        return playedFrames.toLong()
    }

    private fun room(size: Int) = minOf(size.toLong(), (track.bufferSizeInFrames - (writtenFrames - played())) * frameSize).coerceAtLeast(0).toInt()

    @Implementation
    override fun native_write_byte(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, format: Int, isBlocking: Boolean): Int =
        super.native_write_byte(audioData, offsetInBytes, room(sizeInBytes), format, isBlocking).also { writtenFrames += it / frameSize }

    @Implementation
    override fun native_write_native_bytes(audioData: ByteBuffer, positionInBytes: Int, sizeInBytes: Int, format: Int, blocking: Boolean): Int =
        super.native_write_native_bytes(audioData, positionInBytes, room(sizeInBytes), format, blocking).also { writtenFrames += it / frameSize }

    @Implementation
    override fun getPlaybackHeadPosition(): Int = played().toInt()

    @Implementation
    override fun flush() {
        super.flush()
        writtenFrames = 0
        playedFrames = 0.0
    }
}
