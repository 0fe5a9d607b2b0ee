package B0

import androidx.media3.exoplayer.analytics.AnalyticsListener

// A DefaultAnalyticsCollector event lambda (media3, private) as DispatchRunnable's tasks 7 and 13 make
// it (kinds 24, 29): its captured event time and value. Nothing of the app reaches it.
class r1_2(val eventTime: AnalyticsListener.EventTime, val value: Any?, val kind: Int)
