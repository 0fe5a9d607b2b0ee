package com.dortenor.app.data.source.provider

import android.net.Uri
import android.util.Log
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lyrics.Song
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * YouTube online source through the web InnerTube API of www.youtube.com: video search, the audio
 * stream of a video (player) and the trending music chart (a fixed chart playlist). Songs carry
 * filePath "online://ytmusic/<videoId>", the prefix OnlineProviderManager routes.
 */
class YouTubeSource {
    companion object {
        private const val TAG = "YouTubeSource"
        private const val API = "https://www.youtube.com/youtubei/v1"
        private const val TRENDING_PLAYLIST = "VLPL4fGSI1pDJn6O1LS0XSdF3RyO0Rq_LDeI"
        const val USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
        val DEFAULT_HEADERS = mapOf("User-Agent" to USER_AGENT, "Referer" to "https://www.youtube.com/")
    }

    private val client = OkHttpClient.Builder()
        .connectTimeout(6, TimeUnit.SECONDS)
        .readTimeout(6, TimeUnit.SECONDS)
        .build()

    /** POSTs an InnerTube request with the given client context; null on any failure. */
    private fun innertube(endpoint: String, body: JSONObject, clientName: String = "WEB", clientVersion: String = "2.20240101.00.00"): JSONObject? {
        body.put("context", JSONObject().put("client", JSONObject()
            .put("clientName", clientName).put("clientVersion", clientVersion).put("hl", "zh-CN")))
        val request = Request.Builder()
            .url("$API/$endpoint?prettyPrint=false")
            .header("User-Agent", USER_AGENT)
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        return client.newCall(request).execute().use { resp ->
            if (!resp.isSuccessful) null else JSONObject(resp.body?.string().orEmpty())
        }
    }

    private fun text(obj: JSONObject?): String =
        obj?.optString("simpleText")?.takeIf { it.isNotBlank() }
            ?: obj?.optJSONArray("runs")?.let { runs -> (0 until runs.length()).joinToString("") { runs.getJSONObject(it).optString("text") } }
            ?: ""

    private fun thumbnail(obj: JSONObject?): String? {
        val list: JSONArray = obj?.optJSONArray("thumbnails") ?: return null
        if (list.length() == 0) return null
        return list.getJSONObject(list.length() - 1).optString("url").takeIf { it.isNotBlank() }
            ?.let { if (it.startsWith("//")) "https:$it" else it }
    }

    /** "3:25" or "1:02:03" to milliseconds; anything else 0. */
    private fun parseLength(raw: String): Long =
        raw.split(":").map { it.toLongOrNull() ?: return 0L }.fold(0L) { acc, v -> acc * 60 + v } * 1000

    private fun song(videoId: String, title: String, artist: String, durationMs: Long, cover: String?, album: String, prefix: String) = Song(
        -abs("$prefix$videoId".hashCode().toLong()).coerceAtLeast(1L),
        title,
        artist.ifBlank { "YouTube" },
        album,
        durationMs,
        Uri.parse("https://music.youtube.com/watch?v=$videoId"),
        cover?.let { Uri.parse(it) },
        "online://ytmusic/$videoId"
    )

    suspend fun search(keyword: String): List<Song> = withContext(Dispatchers.IO) {
        val query = keyword.trim()
        if (query.isEmpty()) return@withContext emptyList()
        try {
            val root = innertube("search", JSONObject().put("query", query)) ?: return@withContext emptyList()
            val sections = root.optJSONObject("contents")?.optJSONObject("twoColumnSearchResultsRenderer")
                ?.optJSONObject("primaryContents")?.optJSONObject("sectionListRenderer")?.optJSONArray("contents")
                ?: return@withContext emptyList()
            val songs = mutableListOf<Song>()
            for (i in 0 until sections.length()) {
                val items = sections.getJSONObject(i).optJSONObject("itemSectionRenderer")?.optJSONArray("contents") ?: continue
                for (j in 0 until items.length()) {
                    val video = items.getJSONObject(j).optJSONObject("videoRenderer") ?: continue
                    val videoId = video.optString("videoId").takeIf { it.isNotBlank() } ?: continue
                    songs += song(videoId, text(video.optJSONObject("title")), text(video.optJSONObject("ownerText")),
                        parseLength(text(video.optJSONObject("lengthText"))), thumbnail(video.optJSONObject("thumbnail")),
                        "YouTube · [YouTube]", "yt_")
                }
            }
            songs
        } catch (e: Exception) {
            Log.w(TAG, "Search YouTube failed: ${e.message}")
            emptyList()
        }
    }

    suspend fun fetchTrendingMusic(): List<Song> = withContext(Dispatchers.IO) {
        try {
            val root = innertube("browse", JSONObject().put("browseId", TRENDING_PLAYLIST)) ?: return@withContext emptyList()
            val tabs = root.optJSONObject("contents")?.optJSONObject("twoColumnBrowseResultsRenderer")?.optJSONArray("tabs")
            val sections = tabs?.optJSONObject(0)?.optJSONObject("tabRenderer")?.optJSONObject("content")
                ?.optJSONObject("sectionListRenderer")?.optJSONArray("contents") ?: return@withContext emptyList()
            val songs = mutableListOf<Song>()
            for (i in 0 until sections.length()) {
                val items = sections.getJSONObject(i).optJSONObject("itemSectionRenderer")?.optJSONArray("contents") ?: continue
                for (j in 0 until items.length()) {
                    val list = items.getJSONObject(j).optJSONObject("playlistVideoListRenderer")?.optJSONArray("contents") ?: continue
                    for (k in 0 until list.length()) {
                        val video = list.getJSONObject(k).optJSONObject("playlistVideoRenderer") ?: continue
                        val videoId = video.optString("videoId").takeIf { it.isNotBlank() } ?: continue
                        songs += song(videoId, text(video.optJSONObject("title")), text(video.optJSONObject("shortBylineText")),
                            video.optLong("lengthSeconds", 0L) * 1000L, thumbnail(video.optJSONObject("thumbnail")),
                            "YouTube 流行榜 · [YouTube]", "yt_trend_")
                    }
                }
            }
            songs
        } catch (e: Exception) {
            Log.w(TAG, "Fetch YouTube trending failed: ${e.message}")
            emptyList()
        }
    }

    /** The audio format with the highest bitrate that carries a direct url. */
    suspend fun resolveStream(videoId: String): ResolvedStream? = withContext(Dispatchers.IO) {
        val id = videoId.trim().removePrefix("online://ytmusic/").substringBefore("?").substringBefore("/")
        if (id.isBlank()) return@withContext null
        try {
            val root = innertube("player", JSONObject().put("videoId", id), "ANDROID_MUSIC", "6.42.52") ?: return@withContext null
            val formats = root.optJSONObject("streamingData")?.optJSONArray("adaptiveFormats") ?: return@withContext null
            var best: JSONObject? = null
            for (i in 0 until formats.length()) {
                val f = formats.getJSONObject(i)
                if (!f.optString("mimeType").startsWith("audio/") || f.optString("url").isBlank()) continue
                if (best == null || f.optLong("bitrate") > best.optLong("bitrate")) best = f
            }
            best?.let {
                ResolvedStream(
                    url = it.optString("url"),
                    headers = DEFAULT_HEADERS,
                    durationMs = it.optString("approxDurationMs").toLongOrNull(),
                    quality = "${it.optLong("bitrate") / 1000}k"
                )
            }
        } catch (e: Exception) {
            Log.w(TAG, "Resolve YouTube stream failed: ${e.message}")
            null
        }
    }
}
