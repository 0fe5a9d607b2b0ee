package playback2

import android.net.Uri
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lyrics.Song
import app.onlinesource.CollectContinuation
import app.onlinesource.SourceResolver
import app.onlinesource.StreamResolveStep
import policy.KeyRepeatPolicy
import java.util.Locale

/**
 * 播放链接解析的统一入口。
 *
 * 注意：**本层不修改播放列表、不决策替换/换轨策略**。
 */
class ResolveJob(private val song: Song, private val resolver: PlayableResolver) {
    suspend fun run(): PlayableStream? {
        // Local songs bypass the cache; expiresAtMs is Long.MAX_VALUE and isLocal is true, so
        // isExpired never reports them as stale.
        if (!song.filePath.startsWith("online://")) {
            return PlayableStream(
                songId = song.id,
                playableUri = song.uri,
                expiresAtMs = Long.MAX_VALUE,
                source = "local",
                isLocal = true,
            )
        }

        // 先尝试 LRU 缓存
        val cached = resolver.streamCache.find(song)
        // Besides the expiry test that find already applies, isPlayableUri drops cached entries
        // whose URI is no longer accepted.
        if (cached != null && !cached.isExpired() && KeyRepeatPolicy.isPlayableUri(cached.playableUri)) {
            Log.d("PlayableResolver", "[PLAYBACK_CACHE] hit songId=${song.id}, title=${song.title}")
            return cached
        }

        val sourcePath = song.filePath
        Log.d(
            "PlayableResolver",
            "[PLAYBACK_RESOLVE] start resolving songId=${song.id}, title=${song.title}, sourcePath=$sourcePath",
        )

        // runCatching turns any exception from the resolve step into a null url.
        var url = runCatching { withContext(Dispatchers.IO) { StreamResolveStep(sourcePath, song.title, song.artist, song.duration).resolve() } }.getOrNull()
        // 不是直接可用的 http(s) 地址时尝试转换
        if (url != null && url.isNotBlank() &&
            (url.startsWith("online://") || url.contains("api.injahow.cn") || !(url.startsWith("http://") || url.startsWith("https://")))
        ) {
            // Normalization replaces url only when it yields a non-blank http(s) URL; otherwise
            // the original value is kept.
            val normalized = CollectContinuation.normalizeUrl(url)
            if (normalized != null && normalized.isNotBlank() && SourceResolver.isHttpUrl(normalized)) url = normalized
        }
        var playableUrl = if (sourcePath.startsWith("online://qq/") || sourcePath.contains("/tx/") || (url != null && url.isNotBlank() && !url.startsWith("online://") && !url.contains("api.injahow.cn") &&
                 (url.startsWith("content://") || url.startsWith("file://") || url.startsWith("http://") || url.startsWith("https://"))
            )
        ) {
            url
        } else {
            val fallback = SourceResolver.findFallbackUrl(song.title, song.artist, "", song.duration)
            if (fallback != null && !fallback.isBlank() && !fallback.startsWith("online://") && !fallback.contains("api.injahow.cn") &&
                (
                    fallback.startsWith("content://") || fallback.startsWith("file://") || fallback.startsWith("http://") || fallback.startsWith("https://")
                )
            ) {
                fallback
            } else {
                url
            }
        }
        if (playableUrl.isNullOrBlank()) {
            Log.w(
                "PlayableResolver",
                "[PLAYBACK_RESOLVE][FAIL] cannot resolve playable url for songId=${song.id}, title=${song.title}",
            )
            return null
        }

        var uri = Uri.parse(playableUrl)
        if (!KeyRepeatPolicy.isPlayableUri(uri)) {
            Log.e(
                "PlayableResolver",
                "[PLAYBACK_RESOLVE][FATAL] resolved url is still not playable: $playableUrl",
            )
            return null
        }

        // 根据来源路径记录 source，并决定缓存有效期
        val source = sourcePath.substringAfter("online://").substringBefore("/")
        val ttl = when (source.lowercase(Locale.ROOT)) {
            "netease", "wy" -> 3_600_000L
            else -> 900_000L
        }
        val stream = PlayableStream(
            songId = song.id,
            playableUri = uri,
            expiresAtMs = System.currentTimeMillis() + ttl,
            source = source,
            isLocal = false,
        )
        // Keyed by song.id, so this overwrites any earlier entry for the same song.
        resolver.streamCache.store(song, stream)
        Log.i(
            "PlayableResolver",
            "[PLAYBACK_RESOLVE][SUCCESS] songId=${song.id}, title=${song.title}, uri=$uri",
        )
        return stream
    }
}
