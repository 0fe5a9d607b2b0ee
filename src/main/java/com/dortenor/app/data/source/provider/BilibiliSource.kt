package com.dortenor.app.data.source.provider

import android.net.Uri
import android.util.Log
import http.ClientBuilder
import http.HttpClient
import lyrics.Song
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BilibiliSource {
    private val client = HttpClient(
        ClientBuilder().apply {
            connectTimeout(6L, TimeUnit.SECONDS)
            readTimeout(6L, TimeUnit.SECONDS)
            followRedirects = true
        }
    )

    /**
     * 通过 view API 拿到稿件 cid。失败返回 null。
     */
    private fun fetchCid(bvid: String): Long? {
        val viewUrl = "https://api.bilibili.com/x/web-interface/view?bvid=$bvid"
        val request = Request.Builder().apply {
            url(viewUrl)
            header("User-Agent", USER_AGENT)
            header("Referer", REFERER)
        }.build()

        // use closes the response on every path, including the early null return. Exceptions from
        // the call or from JSON parsing are not caught here; they reach the caller, and
        // resolveStream makes this call inside its try.
        return client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return null
            val bodyStr = response.body?.string().orEmpty()
            val root = JSONObject(bodyStr)
            val data = root.optJSONObject("data") ?: return null
            // Prefers data.cid and falls back to the cid of the first entry in data.pages. A value
            // of zero or less counts as absent at either step, so cid 0 with pages[0].cid 123
            // yields 123, and both missing yields null.
            data.optLong("cid", 0L).takeIf { it > 0 }
                ?: data.optJSONArray("pages")
                    ?.optJSONObject(0)
                    ?.optLong("cid", 0L)
                    ?.takeIf { it > 0 }
        }
    }

    suspend fun search(
        keyword: String,
        page: Int = 1,
        pageSize: Int = 30
    ): List<Song> = withContext(Dispatchers.IO) {
        // A blank or whitespace-only keyword returns an empty list without any network call.
        val normalizedKeyword = keyword.trim()
        if (normalizedKeyword.isEmpty()) return@withContext emptyList()

        try {
            // Only the keyword is URL-encoded; page and pageSize are inserted into the URL as they
            // are.
            val encodedKeyword = URLEncoder.encode(normalizedKeyword, "UTF-8")
            val searchUrl =
                "https://api.bilibili.com/x/web-interface/search/type?" +
                        "search_type=video&keyword=$encodedKeyword&page=$page&pagesize=$pageSize"

            val request = Request.Builder().apply {
                url(searchUrl)
                header("User-Agent", USER_AGENT)
                header("Referer", REFERER)
            }.build()

            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@withContext emptyList()

                val bodyStr = response.body?.string().orEmpty()
                val root = JSONObject(bodyStr)
                // A missing code field reads as -1, so parsing continues only when the code is
                // explicitly 0.
                if (root.optInt("code", -1) != 0) return@withContext emptyList()

                val data = root.optJSONObject("data") ?: return@withContext emptyList()
                val resultList: JSONArray = data.optJSONArray("result") ?: return@withContext emptyList()
                val songs = mutableListOf<Song>()

                for (i in 0 until resultList.length()) {
                    val item = resultList.getJSONObject(i)
                    // A result may carry its id under bvid or bv_id, and entries with neither are
                    // skipped.
                    val bvid = item.optString("bvid").takeIf { it.isNotBlank() }
                        ?: item.optString("bv_id")
                    if (bvid.isBlank()) continue

                    // Search titles can contain highlight markup, which stripHtml removes.
                    val title = stripHtml(item.optString("title"))
                    val artist = item.optString("author").ifBlank { "Bilibili UP主" }
                    val cover = normalizeCover(item.optString("pic"))
                    // Search durations arrive as text, and parseDuration turns them into
                    // milliseconds.
                    val durationMs = parseDuration(item.optString("duration"))
                    // Ids are always negative. The hash is widened to Long before abs, so
                    // Int.MIN_VALUE stays positive, and a hash of 0 is raised to 1, giving -1. The
                    // bili_ prefix differs from the ranking prefix, so one video gets different
                    // ids from search and from ranking while keeping the same filePath.
                    val songId = -(abs("bili_$bvid".hashCode().toLong()).coerceAtLeast(1L))

                    songs.add(
                        Song(
                            id = songId,
                            title = title,
                            artist = artist,
                            album = "哔哩哔哩单曲 · [B站]",
                            durationMs = durationMs,
                            uri = Uri.parse("https://www.bilibili.com/video/$bvid"),
                            albumArtUri = cover?.let(Uri::parse),
                            filePath = "online://bilibili/$bvid"
                        )
                    )
                }

                songs
            }
        } catch (e: Exception) {
            // Any exception, including a JSON error from a malformed body, is logged and becomes
            // an empty list.
            Log.w(TAG, "Search Bilibili failed: ${e.message}")
            emptyList()
        }
    }

    /**
     * Unlike search, this does not check the code field; it depends only on data.list being
     * present.
     */
    suspend fun fetchMusicRanking(): List<Song> = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder().apply {
                url("https://api.bilibili.com/x/web-interface/ranking/v2?rid=28&type=all")
                header("User-Agent", USER_AGENT)
                header("Referer", REFERER)
            }.build()

            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@withContext emptyList()

                val bodyStr = response.body?.string().orEmpty()
                val root = JSONObject(bodyStr)
                val data = root.optJSONObject("data") ?: return@withContext emptyList()
                val list: JSONArray = data.optJSONArray("list") ?: return@withContext emptyList()

                val songs = mutableListOf<Song>()
                for (i in 0 until list.length()) {
                    val item = list.getJSONObject(i)
                    // Ranking entries without a bvid are skipped.
                    val bvid = item.optString("bvid").takeIf { it.isNotBlank() } ?: continue
                    val title = stripHtml(item.optString("title"))
                    // The default name is used only when owner is missing; an owner without a name
                    // gives an empty string.
                    val artist = item.optJSONObject("owner")?.optString("name") ?: "B站音乐人"
                    val cover = normalizeCover(item.optString("pic"))
                    // Ranking durations are numeric seconds, so 245 becomes 245000 ms below.
                    val durationSec = item.optLong("duration", 0L)

                    val songId = -(abs("bili_rank_$bvid".hashCode().toLong()).coerceAtLeast(1L))

                    songs.add(
                        Song(
                            id = songId,
                            title = title,
                            artist = artist,
                            album = "B站音乐热榜 · [Bilibili]",
                            durationMs = durationSec * 1000L,
                            uri = Uri.parse("https://www.bilibili.com/video/$bvid"),
                            albumArtUri = cover?.let(Uri::parse),
                            filePath = "online://bilibili/$bvid"
                        )
                    )
                }
                songs
            }
        } catch (e: Exception) {
            Log.w(TAG, "Fetch Bilibili music ranking failed: ${e.message}")
            emptyList()
        }
    }

    suspend fun resolveStream(bvid: String): ResolvedStream? = withContext(Dispatchers.IO) {
        val videoId = bvid.trim()
            .removePrefix("online://bilibili/")
            .substringBefore("?")
            .substringBefore("/")
        if (videoId.isBlank()) return@withContext null

        try {
            // The cid lookup is a separate blocking request, and without a cid the playurl request
            // is not made.
            val cid = fetchCid(videoId) ?: return@withContext null
            val playUrl =
                "https://api.bilibili.com/x/player/playurl?bvid=$videoId&cid=$cid&fnval=16"
            val request = Request.Builder().apply {
                url(playUrl)
                header("User-Agent", USER_AGENT)
                header("Referer", REFERER)
            }.build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@withContext null
                val bodyStr = response.body?.string().orEmpty()
                val root = JSONObject(bodyStr)
                val data = root.optJSONObject("data") ?: return@withContext null
                val dash = data.optJSONObject("dash")
                
                var audioUrl: String? = null
                var bestBitrateVal = 0L
                var bestQualityName: String? = null

                // 在 DASH 音轨中选带宽最高的一条
                val audioArray = dash?.optJSONArray("audio")
                // Keeps the first track that has a usable URL. A later track replaces it only when
                // its bandwidth is strictly higher, so equal bandwidths keep the earlier track.
                if (audioArray != null && audioArray.length() > 0) {
                    for (i in 0 until audioArray.length()) {
                        val audioObj = audioArray.getJSONObject(i)
                        val bandwidth = audioObj.optLong("bandwidth", 0L)
                        val audioId = audioObj.optInt("id", 0)
                        // URLs are tried in this order: baseUrl, then the first backupUrl, then
                        // base_url.
                        val baseUrl = audioObj.optString("baseUrl").takeIf { it.isNotBlank() }
                            ?: audioObj.optJSONArray("backupUrl")?.optString(0)?.takeIf { it.isNotBlank() }
                            ?: audioObj.optString("base_url").takeIf { it.isNotBlank() }
                        
                        if (!baseUrl.isNullOrBlank()) {
                            if (audioUrl == null || bandwidth > bestBitrateVal) {
                                bestBitrateVal = bandwidth
                                audioUrl = baseUrl
                                // Known ids map to fixed labels. Any other id is labelled by its
                                // bandwidth in kbit, so 128000 gives 128k.
                                bestQualityName = when (audioId) {
                                    30280 -> "192k"
                                    30232 -> "132k"
                                    30216 -> "64k"
                                    30251 -> "FLAC"
                                    else -> "${bandwidth / 1000}k"
                                }
                            }
                        }
                    }
                }

                // When no DASH track has a usable URL, the first durl entry is used instead, and
                // the quality label then defaults to 128k.
                if (audioUrl.isNullOrBlank()) {
                    audioUrl = data.optJSONArray("durl")
                        ?.optJSONObject(0)
                        ?.optString("url")
                        ?.takeIf { it.isNotBlank() }
                }

                if (audioUrl.isNullOrBlank()) return@withContext null

                // The same two headers travel with the URL, so whatever fetches the stream can
                // send them too.
                ResolvedStream(
                    url = audioUrl!!,
                    headers = DEFAULT_HEADERS,
                    quality = bestQualityName ?: "128k"
                )
            }
        } catch (e: Exception) {
            Log.w(TAG, "Resolve Bilibili stream failed: ${e.message}")
            null
        }
    }

    private fun normalizeCover(raw: String?): String? {
        val value = raw.orEmpty()
        if (value.isBlank()) return null
        // An address that begins with // gets an https: scheme added. Blank input gives null,
        // which leaves the Song without an art URI.
        return if (value.startsWith("//")) "https:$value" else value
    }

    /**
     * Accepts m:ss, h:mm:ss or plain seconds. For example, 3:25 gives 205000, 1:02:03 gives
     * 3723000, and 90 gives 90000. A part that cannot be parsed counts as 0, and any other number
     * of colon-separated parts gives 0.
     */
    private fun parseDuration(raw: String): Long {
        val value = raw
        if (value.isBlank()) return 0L
        return when {
            value.contains(":") -> {
                val parts = value.split(":")
                if (parts.size == 2) {
                    val minutes = parts[0].toLongOrNull() ?: 0L
                    val seconds = parts[1].toLongOrNull() ?: 0L
                    (minutes * 60 + seconds) * 1000
                } else if (parts.size == 3) {
                    val hours = parts[0].toLongOrNull() ?: 0L
                    val minutes = parts[1].toLongOrNull() ?: 0L
                    val seconds = parts[2].toLongOrNull() ?: 0L
                    (hours * 3600 + minutes * 60 + seconds) * 1000
                } else 0L
            }
            else -> value.toLongOrNull()?.times(1000) ?: 0L
        }
    }

    /**
     * Removes em tags with any attributes and their closing tags, decodes four HTML entities, then
     * trims. For example, <em class="x">Love</em> &amp; Me becomes Love & Me.
     */
    private fun stripHtml(raw: String): String {
        return Pattern.compile("<em[^>]*>").matcher(raw).replaceAll("")
            .replace("</em>", "")
            .replace("&amp;", "&")
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&quot;", "\"")
            .trim()
    }

    companion object {
        private const val TAG = "BilibiliSource"
        const val USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
        const val REFERER = "https://www.bilibili.com/"
        /**
         * resolveStream returns these with its result, so stream requests can carry the same
         * User-Agent and Referer as the API calls.
         */
        val DEFAULT_HEADERS = mapOf(
            "User-Agent" to USER_AGENT,
            "Referer" to REFERER
        )
    }
}
