package N1

import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.analytics.AnalyticsListener

// Media3 analytics internals as DispatchRunnable's tasks 7, 13, 14 and SharedEventHandler's kinds
// 10-12 reach them: MediaMetricsListener's private counters, DefaultAnalyticsCollector's private
// event-time and send members and the captures of its event lambdas. Nothing of the app reaches them.

/** MediaMetricsListener: dropped (x) and played (y) frames, the pending error (n), the I/O error type (v). */
interface k_2 {
    var x: Int
    var y: Int
    var n: PlaybackException?
    var v: Int
}

/** DefaultAnalyticsCollector: generateReadingMediaPeriodEventTime (f) and sendEvent (g). */
interface AnalyticsCollectorParts {
    fun f(): AnalyticsListener.EventTime
    fun g(eventTime: AnalyticsListener.EventTime, eventFlag: Int, event: Any)
}

/** A DefaultAnalyticsCollector event lambda (kind 8): its captured event time and value. */
class c_2(val eventTime: AnalyticsListener.EventTime, val value: Any?, val kind: Int)
