package T1

import androidx.media3.extractor.ForwardingSeekMap
import androidx.media3.extractor.SeekMap

// ProgressiveMediaPeriod's private fields and members as DispatchRunnable's task 11 (its setSeekMap)
// reaches them, and the seek map it makes when the duration is known only to the period. Media3
// keeps them package-private; nothing of the app reaches them.

/** ProgressiveMediaPeriod. */
abstract class M_2 {
    abstract var L: SeekMap
    abstract val E: Any?
    abstract var M: Long
    abstract var N: Boolean
    abstract var O: Int
    abstract val S: Boolean
    abstract val s: Listener
    abstract val I: Boolean
    abstract fun w()

    /** The period's listener (ProgressiveMediaSource): onSourceInfoRefreshed. */
    interface Listener {
        fun u(durationUs: Long, isSeekable: Boolean, isLive: Boolean)
    }
}

/** setSeekMap's ForwardingSeekMap that reports the period's duration. */
class I(private val period: M_2, seekMap: SeekMap) : ForwardingSeekMap(seekMap) {
    override fun getDurationUs(): Long = period.M
}
