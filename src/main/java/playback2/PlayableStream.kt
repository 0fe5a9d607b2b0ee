/*
 * Holds one resolved stream: local streams never expire, while online ones count as expired once
 * the clock reaches expiresAtMs.
 */
package playback2

import android.net.Uri

/**
 * 统一的“可播放流”模型，封装从解析到缓存、使用的完整信息。
 */
data class PlayableStream(val songId: Long, val playableUri: Uri, val expiresAtMs: Long, val source: String, val isLocal: Boolean) {
    fun isExpired(): Boolean = !isLocal && System.currentTimeMillis() >= expiresAtMs
}
