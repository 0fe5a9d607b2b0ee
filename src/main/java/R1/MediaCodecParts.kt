package R1

import androidx.media3.common.Format

// MediaCodecUtil's private ScoreProvider and MediaCodecInfo's mime type with its private
// isCodecProfileAndLevelSupported, as SharedEventHandler's b reaches them. Nothing of the app
// reaches them.

/** MediaCodecUtil.ScoreProvider. */
interface y_2 {
    fun b(item: Any?): Int
}

/** MediaCodecInfo: mime type (b) and isCodecProfileAndLevelSupported (c). */
interface n_2 {
    val b: String?
    fun c(format: Format, checkPerformanceCapabilities: Boolean): Boolean
}
