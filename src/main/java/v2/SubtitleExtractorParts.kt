package v2

// SubtitleExtractor's private samples, seek time and writeToOutput, and its Sample, as
// SharedEventHandler's kind 23 reaches them. Nothing of the app reaches them.

/** SubtitleExtractor: its samples (d), seek time (k) and writeToOutput (d). */
abstract class h_2 {
    abstract val d: MutableList<g_2>
    abstract val k: Long
    abstract fun d(sample: g_2)
}

/** SubtitleExtractor.Sample: time and encoded cues. */
class g_2(val timeUs: Long, val data: ByteArray)
