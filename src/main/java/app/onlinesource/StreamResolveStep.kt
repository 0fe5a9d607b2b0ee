package app.onlinesource

import android.util.Log
import com.dortenor.app.data.source.js.JsSourceEngine
import com.dortenor.app.data.source.provider.OnlineProviderManager
import com.dortenor.app.data.source.provider.ResolvedStream

/**
 * 流解析步骤：将在线原始地址解析成可播放的地址
 * 支持：Provider链 → JS引擎 → API列表 → 兜底
 */
class StreamResolveStep(
    private val rawSource: String,
    private val songName: String,
    private val singer: String,
    private val timestamp: Long
) {
    suspend fun resolve(): String? {
        // 第一步：尝试通过 ProviderManager
        SourceResolver.secondaryClient?.invoke()?.let { providerManager: OnlineProviderManager ->
            val resolvedProviderStream: ResolvedStream? = runCatching { providerManager.resolveStream(rawSource) }.getOrNull()
            // Exceptions from resolveStream are caught by runCatching, so a failing or absent
            // provider yields null and control moves on to the parsed-id stages.
            val candidate = resolvedProviderStream?.url
            if (!candidate.isNullOrBlank()) {
                val playable = if (SourceResolver.isHttpUrl(candidate)) {
                    candidate
                } else {
                    // A candidate that is not already an HTTP URL is passed through
                    // resolveRedirect, and that result must itself be HTTP before it is accepted.
                    SourceResolver.resolveRedirect(candidate)
                }
                if (!playable.isNullOrBlank() && SourceResolver.isHttpUrl(playable)) {
                    Log.i("SourceResolver", "[ProviderManager-Hit] Successfully resolved stream for $rawSource -> $playable")
                    return playable
                }
            }
        }

        // online://<channel>/<songId>[?...]
        val pathParts = if (rawSource.startsWith("online://")) {
            rawSource.substringAfter("online://").split("/").let {
                if (it.size >= 2) {
                    Pair(it[0], it[1].substringBefore("?"))
                } else {
                    null
                }
            }
        } else {
            null
        }
        // An unparsed source leaves both channel and id empty, which disables the JS and endpoint
        // stages because both require non-blank values.
        val channel = pathParts?.first ?: ""
        val extractedSongId = pathParts?.second ?: ""

        // normalize channel aliases to JS engine source ids
        val normalizedJsChannel = when (channel.lowercase()) {
            "wy", "netease" -> "wy"
            "qq", "tx" -> "tx"
            "kg", "kugou" -> "kg"
            "kw", "kuwo" -> "kw"
            "mg", "migu" -> "mg"
            "bili", "bilibili" -> "bili"
            "youtube", "yt", "ytmusic" -> "ytmusic"
            else -> channel.lowercase()
        }
        val isQQ = normalizedJsChannel == "tx" || rawSource.startsWith("online://qq/")

        if (!isQQ) {
            (SourceResolver.primaryClient?.invoke() as? JsSourceEngine)?.let { jsEngine: JsSourceEngine ->
                if (jsEngine.isReady.value && normalizedJsChannel.isNotBlank() && extractedSongId.isNotBlank()) {
                    // The same id is sent under three keys, so each channel script can read
                    // whichever key it expects.
                    val params = mapOf(
                        "id" to extractedSongId,
                        "songmid" to extractedSongId,
                        "hash" to extractedSongId,
                        "name" to songName,
                        "singer" to singer
                    )
                    // 使用 128k 音质
                    val jsResolvedUrl = jsEngine.queryMusicUrl(normalizedJsChannel, params, "128k")
                    // The JS result is returned as soon as it is non-blank, with no redirect step
                    // or HTTP check like the other stages apply.
                    if (!jsResolvedUrl.isNullOrBlank()) {
                        Log.i("SourceResolver", "[JsEngine-Hit] Successfully resolved stream via JS Engine for $normalizedJsChannel:$extractedSongId -> $jsResolvedUrl")
                        return jsResolvedUrl
                    }
                }
            }
        }

        if (channel.isNotBlank() && extractedSongId.isNotBlank()) {
            val urlAttempts = mutableListOf<String>()
            // This switch matches the raw channel, not the normalized one, so aliases such as "yt"
            // or "bili" fall to the generic else endpoint.
            when (channel.lowercase()) {
                "wy", "netease" -> {
                    urlAttempts.add("https://music.163.com/song/media/outer/url?id=$extractedSongId.mp3")
                    urlAttempts.add("https://api.injahow.cn/meting/?type=url&id=$extractedSongId&server=netease")
                    urlAttempts.add("https://oiapi.net/api/Music_163?id=$extractedSongId")
                }
                "kg", "kugou" -> {
                    urlAttempts.add("http://m.kugou.com/app/i/getSongInfo.php?cmd=playInfo&hash=$extractedSongId")
                    urlAttempts.add("https://api.injahow.cn/meting/?type=url&id=$extractedSongId&server=kugou")
                }
                "kw", "kuwo" -> {
                    urlAttempts.add("http://antiserver.kuwo.cn/anti.s?type=convert_url&rid=$extractedSongId&format=mp3&response=url")
                    urlAttempts.add("https://api.injahow.cn/meting/?type=url&id=$extractedSongId&server=kuwo")
                    urlAttempts.add("https://mcp.music-mirror.example/share/ceshi/kw.php?id=$extractedSongId&level=128k&type=mp3")
                }
                "qq", "tx" -> {
                    urlAttempts.add("https://api.injahow.cn/meting/?type=url&id=$extractedSongId&server=tencent")
                }
                "mg", "migu" -> {
                    urlAttempts.add("https://api.injahow.cn/meting/?type=url&id=$extractedSongId&server=migu")
                }
                else -> {
                    urlAttempts.add("https://api.injahow.cn/meting/?type=url&id=$extractedSongId")
                }
            }
            // Endpoints are tried in list order, and later ones are contacted only if earlier ones
            // fail to resolve to an HTTP URL.
            for (api in urlAttempts) {
                val directUrl = SourceResolver.resolveRedirect(api)
                if (!directUrl.isNullOrBlank() && SourceResolver.isHttpUrl(directUrl)) {
                    return directUrl
                }
            }
        }

        // The name-based lookup runs only for non-QQ sources with a song name, and it receives the
        // raw channel, which may be empty.
        if (!isQQ && songName.isNotBlank()) {
            val fallbackUrl = SourceResolver.findFallbackUrl(songName, singer, channel, timestamp)
            if (!fallbackUrl.isNullOrBlank() && SourceResolver.isHttpUrl(fallbackUrl)) return fallbackUrl
        }

        // Reached only when every stage produced no HTTP URL.
        return null
    }
}
