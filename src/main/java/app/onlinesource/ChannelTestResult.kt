/*
 * Plain data holder for one channel's test outcome; Kotlin generates equals, hashCode, copy and
 * toString for it.
 */
package app.onlinesource

data class ChannelTestResult(
    val channelKey: String,
    val name: String,
    val statusText: String,
    val latencyMs: Long,
    val isAvailable: Boolean,
    val healthStatus: HealthStatus,
    val contentType: String
)
