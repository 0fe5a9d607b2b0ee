package app.audio

import F1.U_2
import F1.W_2
import F1.a0_2
import F1.f0_2
import F1.r0_2
import F1.w0_2
import I1.F_2
import R1.y_2
import R1.z_2
import S3.J
import S3.M_2
import S3.P_2
import S3.k0_2
import S3.t_2
import T1.q_2
import T1.v_2
import Z1.w_2
import android.view.Display
import app.ui.input.Dispatcher
import java.io.IOException
import java.util.Arrays
import u1.u_2

/**
 * One class serves several callback interfaces, and kind chooses what invoke and a do. payload
 * must have the type that kind expects, or the casts throw ClassCastException.
 */
class SharedEventHandler(
    val kind: Int,
    val payload: Any?
) : K1.g_2, I1.m_2, y_2, V1.l_2, Z1.f_2, R3.e_2, I1.e_2 {

    /**
     * Kind 1 has no branch in invoke, so invoke does nothing for it.
     */
    constructor() : this(1, H4.b_2.d)

    constructor(
        eventTime: N1.a_2,
        loadInfo: q_2,
        loadData: v_2,
        error: IOException,
        wasCanceled: Boolean
    ) : this(12, loadData)

    constructor(eventTime: N1.a_2, payload: Any?, kind: Int) : this(kind, payload)

    /**
     * value is dropped, and kind is fixed at 13, which invoke ignores.
     */
    constructor(eventTime: N1.a_2, payload: Any?, value: Long) : this(13, payload)

    override fun apply(item: Any?): Any? =
        item as s2.o_2

    override fun invoke(listener: Any?) {
        when (kind) {
            2 -> (listener as f0_2).onMediaMetadataChanged(payload as U_2)
            3 -> (listener as f0_2).onAudioAttributesChanged(payload as F1.f_2)
            4 -> (listener as f0_2).onTrackSelectionParametersChanged(payload as w0_2)
            5 -> (listener as f0_2).onCues(payload as H1.c_2)
            6 -> (listener as f0_2).onMediaMetadataChanged((payload as M1.y_2).a.X)
            7 -> (listener as f0_2).onMetadata(payload as W_2)
            @Suppress("UNCHECKED_CAST")
            8 -> (listener as f0_2).onCues(payload as List<H1.c_2>)
            10 -> {
                val stats = listener as N1.k_2
                val counters = payload as M1.e_2
                // Adds this event's counters onto running totals.
                stats.x = stats.x + counters.g
                stats.y += counters.e
            }
            11 -> (listener as N1.k_2).n = payload as a0_2
            12 -> (listener as N1.k_2).v = (payload as v_2).a
            else -> {}
        }
    }

    override fun a(eventsHolder: Any?) {
        val events = eventsHolder as v2.a_2
        when (kind) {
            23 -> {
                val finder = payload as v2.h_2
                val adDuration = events.b
                val period = u_2.d(events.a, events.c)
                val item = v2.g_2(adDuration, period)
                finder.d.add(item)
                val _totalDuration = finder.k
                // finder.d runs when k equals -9223372036854775807 (Long.MIN_VALUE + 1) or when
                // events.b is at least k.
                if (_totalDuration == -9223372036854775807L || events.b >= _totalDuration) {
                    finder.d(item)
                }
            }
            else -> (payload as M_2).a(events)
        }
    }

    override fun b(eventsHolder: Any?): Int {
        val outputsHolder = eventsHolder as R1.n_2
        val the_surface = payload as F1.y_2
        val soughtCaptureFormat = the_surface.y
        val hasFormat = outputsHolder.b == soughtCaptureFormat
        // Returns 1 only when b matches y or z_2.b of the surface and c accepts it. Otherwise it
        // returns 0.
        return if (hasFormat || outputsHolder.b == z_2.b(the_surface)) {
            if (outputsHolder.c(the_surface, false)) 1 else 0
        } else 0
    }

    fun unregister() {
        val observer = this.payload as Function2<*, *, *>
        // Z.n_2.g is replaced while Z.n_2.b is held, so concurrent updates do not overwrite each
        // other.
        synchronized(Z.n_2.b) {
            Z.n_2.g = b4.m_2.p0(Z.n_2.g, observer)
        }
    }

    override fun d(format: Int, mediaChunks: r0_2, group: IntArray): k0_2 {
        t_2.c("initialCapacity", 4)
        var elements = arrayOfNulls<Any>(4)
        var size = 0
        var k = 0
        // Produces one entry per track group, using group[k] for the k-th one.
        while (k < mediaChunks.m) {
            val allowTrackGroupWithNativeFormatSupport = group[k]
            val originalFormat =
                V1.f_2(format, mediaChunks, k, payload as V1.i_2, allowTrackGroupWithNativeFormatSupport)
            // Grow the backing array when it is full
            if (elements.size < size + 1) {
                elements = Arrays.copyOf(elements, J.f(elements.size, size + 1))
            }
            elements[size] = originalFormat
            size++
            k++
        }
        // Only the first size slots of elements are filled.
        return P_2.n(size, elements)
    }

    fun updateRefreshRate(config: Display?) {
        val videoFrameReleaseHelper = payload as X1.t_2
        if (config != null) {
            val defaultDisplayRefreshRateInHz: Float = config.getRefreshRate()
            // At 60 Hz this gives 1e9 / 60 = 16,666,666 ns, and l becomes 80% of that, 13,333,332
            // ns.
            val defaultFrameIntervalNs = (1E9 / defaultDisplayRefreshRateInHz).toLong()
            videoFrameReleaseHelper.k = defaultFrameIntervalNs
            videoFrameReleaseHelper.l = defaultFrameIntervalNs * 80 / 100
        } else {
            I1.b_2.G("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Both fields get the same value when the display is unavailable.
            videoFrameReleaseHelper.k = -9223372036854775807L
            videoFrameReleaseHelper.l = -9223372036854775807L
        }
    }

    override fun h(): K1.h_2 {
        val baseHttpDataSourceFactory = payload as K1.q_2
        val remoteDataSource = K1.t_2(
            baseHttpDataSourceFactory.q as String,
            baseHttpDataSourceFactory.m,
            baseHttpDataSourceFactory.n,
            baseHttpDataSourceFactory.o,
            baseHttpDataSourceFactory.p as Dispatcher
        )
        // The remote source is wrapped rather than returned directly.
        return ForwardingDataSource(remoteDataSource)
    }

    override fun i(value: Long): Long =
        F_2.i(value * (payload as w_2).e / 1000000L, 0L, (payload as w_2).j - 1)
}
