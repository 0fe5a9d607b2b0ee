package app.onlinesource

import org.json.JSONObject

/**
 * Orders search candidates of SourceResolver.findFallbackUrl by how close their duration is to
 * the target. kind says where the duration is: 0 KuGou "Duration" (s), 1 Kuwo "DURATION" (s),
 * 2 NetEase "duration" (ms). A missing duration sorts last.
 */
class PlaybackStatus(private val kind: Int, private val targetDurationMs: Long) : Comparator<JSONObject> {
    private fun distance(obj: JSONObject): Long {
        val ms = when (kind) {
            0 -> obj.optLong("Duration", 0) * 1000
            1 -> obj.optLong("DURATION", 0) * 1000
            else -> obj.optLong("duration", 0)
        }
        return if (ms <= 0) Long.MAX_VALUE else kotlin.math.abs(ms - targetDurationMs)
    }

    override fun compare(a: JSONObject, b: JSONObject): Int = distance(a).compareTo(distance(b))
}
