/*
 * Packs several unrelated callback roles into one class, picked by the kind code and the untyped
 * payload given at construction. Each method casts payload, and often its argument, to the type
 * its role needs, so an instance must only be used in the role it was built for, or the cast
 * throws ClassCastException. invoke routes payload to a Player.Listener callback or into fields of
 * a stats listener, and accept passes timed cues on. The remaining methods read payload as a
 * format, an observer, selector parameters, an HTTP factory or FLAC metadata.
 */
package app.audio

import androidx.media3.common.MediaMetadata as U_2
import androidx.media3.common.Metadata as W_2
import androidx.media3.common.PlaybackException as a0_2
import androidx.media3.common.Player.Listener as f0_2
import androidx.media3.common.TrackGroup as r0_2
import androidx.media3.common.TrackSelectionParameters as w0_2
import androidx.media3.common.util.Util as F_2
import R1.y_2
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil as z_2
import S3.J
import S3.M_2
import S3.P_2
import S3.k0_2
import S3.t_2
import androidx.media3.exoplayer.source.LoadEventInfo as q_2
import androidx.media3.exoplayer.source.MediaLoadData as v_2
import androidx.media3.extractor.FlacStreamMetadata as w_2
import android.view.Display
import androidx.media3.datasource.DataSource
import androidx.media3.common.AudioAttributes
import androidx.media3.common.Format
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Log
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.text.CuesWithTiming
import com.google.common.base.Function
import java.io.IOException
import java.util.Arrays
import u1.u_2

class SharedEventHandler(
    val kind: Int,
    val payload: Any?
) : DataSource.Factory, ListenerSet.Event<Any>, y_2, V1.l_2, Z1.f_2, Function<Any?, Any?>, Consumer<Any> {

    /**
     * Kind 1 matches no invoke branch, so invoke does nothing for this form.
     */
    constructor() : this(1, H4.b_2.d)

    /**
     * Load errors keep only the MediaLoadData, with kind 12, so invoke later copies its dataType;
     * the event time, load info, error and cancel flag are dropped.
     */
    constructor(
        eventTime: EventTime,
        loadInfo: q_2,
        loadData: v_2,
        error: IOException,
        wasCanceled: Boolean
    ) : this(12, loadData)

    constructor(eventTime: EventTime, payload: Any?, kind: Int) : this(kind, payload)

    /**
     * Kind is fixed at 13, which invoke ignores; the event time and the long value are dropped.
     */
    constructor(eventTime: EventTime, payload: Any?, value: Long) : this(13, payload)

    /**
     * A null item throws too, because the target type is non-null.
     */
    override fun apply(item: Any?): Any? =
        item as s2.o_2

    override fun invoke(listener: Any) {
        when (kind) {
            2 -> (listener as f0_2).onMediaMetadataChanged(payload as U_2)
            3 -> (listener as f0_2).onAudioAttributesChanged(payload as AudioAttributes)
            4 -> (listener as f0_2).onTrackSelectionParametersChanged(payload as w0_2)
            5 -> (listener as f0_2).onCues(payload as CueGroup)
            6 -> (listener as f0_2).onMediaMetadataChanged((payload as M1.y_2).a.X)
            7 -> (listener as f0_2).onMetadata(payload as W_2)
            @Suppress("UNCHECKED_CAST")
            8 -> (listener as f0_2).onCues(payload as List<Cue>)
            10 -> {
                val stats = listener as N1.k_2
                val counters = payload as DecoderCounters
                // Kinds 10 to 12 treat the listener as a stats holder; these counts add to its
                // running totals, so repeated events accumulate.
                stats.x = stats.x + counters.droppedBufferCount
                stats.y += counters.renderedOutputBufferCount
            }
            // Only the latest error is kept, replacing any earlier one.
            11 -> (listener as N1.k_2).n = payload as a0_2
            12 -> (listener as N1.k_2).v = (payload as v_2).dataType
            else -> {}
        }
    }

    override fun accept(eventsHolder: Any) {
        val events = eventsHolder as CuesWithTiming
        when (kind) {
            23 -> {
                val finder = payload as v2.h_2
                val adDuration = events.startTimeUs
                val period = u_2.d(events.cues, events.durationUs)
                // Each entry is added to the d list before the check below decides whether to also
                // pass it to d.
                val item = v2.g_2(adDuration, period)
                finder.d.add(item)
                val _totalDuration = finder.k
                // finder.d runs when k equals -9223372036854775807 (Long.MIN_VALUE + 1) or when
                // events.startTimeUs is at least k.
                if (_totalDuration == -9223372036854775807L || events.startTimeUs >= _totalDuration) {
                    finder.d(item)
                }
            }
            else -> (payload as M_2).add(events)
        }
    }

    override fun b(eventsHolder: Any?): Int {
        val outputsHolder = eventsHolder as R1.n_2
        val the_surface = payload as Format
        val soughtCaptureFormat = the_surface.sampleMimeType
        val hasFormat = outputsHolder.b == soughtCaptureFormat
        // Returns 1 only when b matches the surface's mime type (or its alternative) and c accepts
        // it. Otherwise it returns 0.
        return if (hasFormat || outputsHolder.b == z_2.getAlternativeCodecMimeType(the_surface)) {
            if (outputsHolder.c(the_surface, false)) 1 else 0
        } else 0
    }

    /**
     * Replaces the shared g with p0's result for g and this observer while holding Z.n_2.b, so the
     * read and the write are serialized with other code that locks the same object.
     */
    fun unregister() {
        val observer = this.payload as Function2<*, *, *>
        synchronized(Z.n_2.b) {
            Z.n_2.g = b4.m_2.p0(Z.n_2.g, observer)
        }
    }

    /**
     * Produces one element per index of mediaChunks, built by V1.f_2 with the group entry at that
     * index. group must be at least mediaChunks.length long, or indexing throws. With no groups
     * the result has size 0.
     */
    override fun d(format: Int, mediaChunks: r0_2, group: IntArray): k0_2 {
        t_2.c("initialCapacity", 4)
        var elements = arrayOfNulls<Any>(4)
        var size = 0
        var k = 0
        while (k < mediaChunks.length) {
            val allowTrackGroupWithNativeFormatSupport = group[k]
            val originalFormat =
                V1.f_2(format, mediaChunks, k, payload as DefaultTrackSelector.Parameters, allowTrackGroupWithNativeFormatSupport)
            // Grow the backing array when it is full
            if (elements.size < size + 1) {
                elements = Arrays.copyOf(elements, J.f(elements.size, size + 1))
            }
            elements[size] = originalFormat
            size++
            k++
        }
        return P_2.n(size, elements)
    }

    fun updateRefreshRate(config: Display?) {
        val videoFrameReleaseHelper = payload as X1.t_2
        if (config != null) {
            val defaultDisplayRefreshRateInHz: Float = config.getRefreshRate()
            // Example: a 60 Hz display gives 1e9 / 60 = 16666666 ns, and l becomes 16666666 * 80 /
            // 100 = 13333332.
            val defaultFrameIntervalNs = (1E9 / defaultDisplayRefreshRateInHz).toLong()
            videoFrameReleaseHelper.k = defaultFrameIntervalNs
            videoFrameReleaseHelper.l = defaultFrameIntervalNs * 80 / 100
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            videoFrameReleaseHelper.k = -9223372036854775807L
            videoFrameReleaseHelper.l = -9223372036854775807L
        }
    }

    override fun createDataSource(): DataSource {
        val baseHttpDataSourceFactory = payload as DefaultHttpDataSource.Factory
        // Every call creates a new HTTP source from the payload factory and wraps it.
        val remoteDataSource = baseHttpDataSourceFactory.createDataSource()
        return HeaderInjectingDataSource(remoteDataSource)
    }

    /**
     * Treats value as microseconds and converts it to a sample index clamped to 0..totalSamples-1;
     * multiplying before dividing keeps precision. Example: 500000 at 44100 Hz gives 22050.
     */
    override fun i(value: Long): Long =
        F_2.constrainValue(value * (payload as w_2).sampleRate / 1000000L, 0L, (payload as w_2).totalSamples - 1)
}
