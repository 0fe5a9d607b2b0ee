package policy

import android.net.Uri

/**
 * The URI rule of playback2: only a uri the player can open directly (http, https, content, file)
 * counts; an unresolved online://, a meting API link or a blank uri does not.
 */
object KeyRepeatPolicy {
    @JvmStatic
    fun isPlayableUri(uri: Uri?): Boolean {
        val text = uri?.toString().orEmpty()
        if (text.isBlank() || text.startsWith("online://") || text.contains("api.injahow.cn")) return false
        return uri?.scheme?.lowercase() in setOf("http", "https", "content", "file")
    }
}
