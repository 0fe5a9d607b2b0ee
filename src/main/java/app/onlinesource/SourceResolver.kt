/*
 * Turns music track identifiers into playable stream URLs over plain HttpURLConnection GET
 * requests, each with 3.5-second connect and read timeouts. buildPlayUrl maps a platform alias and
 * id to a provider URL, and resolveRedirect follows one hop of that URL to a final link. It reads
 * the link from a Location header, an audio content type, a JSON field or a plain-text body.
 * findFallbackUrl searches other platforms by title and artist and runs the matches through
 * resolveRedirect until one resolves. The object keeps no request state between calls; only the
 * two client hooks are shared mutable fields.
 */
package app.onlinesource

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject
import com.dortenor.app.data.source.provider.OnlineProviderManager

object SourceResolver {
    @JvmField
    var primaryClient: (() -> Any?)? = null

    @JvmField
    var secondaryClient: (() -> OnlineProviderManager)? = null

    /**
     * Sent as a desktop browser User-Agent on every request made here.
     */
    private const val USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"

    /**
     * Returns the body decoded as UTF-8 only for a 2xx status; any other status or any exception
     * gives null.
     */
    @JvmStatic
    fun fetchText(url: String, referer: String?): String? {
        var connection: HttpURLConnection? = null
        return try {
            val conn = URL(url).openConnection() as HttpURLConnection
            // Stored outside the try so the finally block can disconnect even when a later step
            // throws.
            connection = conn
            conn.connectTimeout = 3500
            conn.readTimeout = 3500
            conn.requestMethod = "GET"
            conn.setRequestProperty("User-Agent", USER_AGENT)
            if (referer != null) conn.setRequestProperty("Referer", referer)
            val code = conn.responseCode
            // The error stream is never read, so a non-2xx body is discarded.
            if (code !in 200..299) null else BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8)).use { it.readText() }
        } catch (e: Exception) {
            null
        } finally {
            connection?.disconnect()
        }
    }

    @JvmStatic
    fun isHttpUrl(value: String?): Boolean {
        if (value.isNullOrBlank()) return false
        if (value.startsWith("online://")) return false
        if (value.contains("api.injahow.cn")) return false
        return value.startsWith("http://") || value.startsWith("https://")
    }

    /**
     * The platform is lowercased first, so "QQ" and "qq" both give the tencent meting URL. The id
     * is inserted without URL-encoding, and an unknown platform falls back to meting with no
     * server parameter.
     */
    @JvmStatic
    fun buildPlayUrl(platform: String, id: String): String {
        val p = platform.lowercase()
        return when (p) {
            "wy", "netease" -> "https://music.163.com/song/media/outer/url?id=$id.mp3"
            "qq", "tx" -> "https://api.injahow.cn/meting/?type=url&id=$id&server=tencent"
            "kg", "kugou" -> "https://api.injahow.cn/meting/?type=url&id=$id&server=kugou"
            "mg", "migu" -> "https://api.injahow.cn/meting/?type=url&id=$id&server=migu"
            "kw", "kuwo" -> "http://antiserver.kuwo.cn/anti.s?type=convert_url&rid=$id&format=mp3&response=url"
            "youtube", "ytmusic", "yt" -> "https://music.youtube.com/watch?v=$id"
            "bili", "bilibili" -> "https://www.bilibili.com/video/$id"
            else -> "https://api.injahow.cn/meting/?type=url&id=$id"
        }
    }

    /**
     * Resolves exactly one hop and returns null on every failure path, including exceptions such
     * as malformed JSON.
     */
    @JvmStatic
    fun resolveRedirect(targetUrl: String): String? {
        var conn: HttpURLConnection? = null
        return try {
            conn = (URL(targetUrl).openConnection() as HttpURLConnection).apply {
                // Automatic redirects are off so the Location header can be inspected here rather
                // than followed blindly.
                instanceFollowRedirects = false
                connectTimeout = 3500
                readTimeout = 3500
                requestMethod = "GET"
                setRequestProperty("User-Agent", USER_AGENT)
            }
            val statusCode = conn.responseCode
            val locationHeader = (conn.getHeaderField("Location") ?: "").trim()
            val contentType = (conn.contentType ?: "").lowercase()

            // A 3xx whose Location does not start with "http" falls through and returns null at
            // the status check below.
            if (statusCode in 300..399) {
                if (locationHeader.startsWith("http")) {
                    // Locations that merely contain "404" or "null" anywhere are treated as dead
                    // links.
                    return if (
                        locationHeader.contains("404") ||
                        locationHeader.contains("null") ||
                        locationHeader.endsWith("/404")
                    ) null else locationHeader
                }
            }
            if (statusCode !in 200..299) return null
            // A direct audio or binary response means the target itself is the stream, so it is
            // returned unchanged.
            if (contentType.contains("audio") || contentType.contains("mpeg") || contentType.contains("octet-stream")) {
                return targetUrl
            }
            val body = BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8)).use { it.readText() }.trim()
            // Keys are tried in a fixed order: url, data.url, data.play_url, then location. The
            // first value starting with "http" wins.
            if (body.startsWith("{") && body.endsWith("}")) {
                val root = JSONObject(body)
                val direct = httpOrNull(root.optString("url"))
                if (direct != null) return direct
                val dataUrl = httpOrNull(root.optJSONObject("data")?.optString("url"))
                if (dataUrl != null) return dataUrl
                val playUrl = httpOrNull(root.optJSONObject("data")?.optString("play_url"))
                if (playUrl != null) return playUrl
                val loc = httpOrNull(root.optString("location"))
                if (loc != null) return loc
            }
            // For a plain-text body, the first line starting with "http" is returned, trimmed.
            if (body.startsWith("http://") || body.startsWith("https://")) {
                val token = body.lines().firstOrNull { it.startsWith("http") }?.trim()
                return token
            }
            null
        } catch (e: Exception) {
            null
        } finally {
            conn?.disconnect()
        }
    }

    /**
     * The "http" prefix check also accepts https; blank or null input gives null.
     */
    private fun httpOrNull(value: String?): String? {
        if (value.isNullOrBlank()) return null
        return if (value.startsWith("http")) value else null
    }

    /**
     * 本地跨源兜底引擎：搜寻同名版本并截获可播放地址。
     */
    fun findFallbackUrl(title: String, artist: String, originalPlatform: String, targetDurationMs: Long): String? {
        // Builds the query from the title plus the artist, dropping the artist when it contains
        // the unknown-singer placeholder. For example, title "A" with that artist becomes "A"
        // after trim. A blank query returns null before any network call.
        val searchStr = "$title ${if (artist.contains("未知歌手")) "" else artist}".trim()
        if (searchStr.isBlank()) return null
        val targetPlat = originalPlatform.lowercase()

        // 备选引擎搜索顺序：1. 酷狗 (如果不是原平台) -> 2. 网易云 (如果不是原平台) -> 3. 酷我
        
        // 尝试互相兜底：如果是酷狗丢了，就去搜网易云；如果是网易云丢了，就去搜酷狗
        val isKgOrig = targetPlat == "kg" || targetPlat == "kugou"
        // Each engine is skipped only when it is the original platform. KuWo is tried regardless
        // of origin, and the order is KuGou, NetEase, KuWo.
        val isWyOrig = targetPlat == "wy" || targetPlat == "netease"

        // Engine A (KuGou)
        if (!isKgOrig) {
            try {
                // Asks for at most six results, with the query URL-encoded as UTF-8.
                val resA = fetchText("http://songsearch.kugou.com/song_search_v2?keyword=${URLEncoder.encode(searchStr, "UTF-8")}&page=1&pagesize=6&clientver=&platform=WebFilter", null)
                if (resA != null) {
                    val listArr = JSONObject(resA).optJSONObject("data")?.optJSONArray("lists")
                    if (listArr != null) {
                        val candidates = mutableListOf<org.json.JSONObject>()
                        for (i in 0 until listArr.length()) {
                            val obj = listArr.getJSONObject(i)
                            // Durations here are in seconds. When the target exceeds 50 s, a
                            // candidate of 1–49 s is dropped as a preview; 0 means unknown and is
                            // kept. For example, a target of 240000 ms with a Duration of 30 is
                            // skipped.
                            val durS = obj.optLong("Duration", 0)
                            val name = obj.optString("SongName") ?: ""
                            // 排除试听死链
                            if (targetDurationMs > 50000 && durS in 1..49) continue
                            // Names marked as snippet, preview or ringtone are excluded even when
                            // their duration passes.
                            if (name.contains("[片段]") || name.contains("[试听]") || name.contains("铃声")) continue
                            candidates.add(obj)
                        }
                        // 按照目标时长排序
                        if (targetDurationMs > 0 && candidates.size > 1) {
                            // Sorted by the comparator built from PlaybackStatus with mode 0 and
                            // the target duration; this runs only when the target is known and
                            // there is something to reorder.
                            candidates.sortWith(PlaybackStatus(0, targetDurationMs))
                        }

                        for (obj in candidates) {
                            // The HQ hash is used only when the regular hash is blank.
                            val hashStr = obj.optString("FileHash").ifBlank { obj.optString("HQFileHash") }
                            if (hashStr.isNotBlank()) {
                                // The first candidate whose play-info URL resolves is returned, so
                                // list order decides the match.
                                val urlA = resolveRedirect("http://m.kugou.com/app/i/getSongInfo.php?cmd=playInfo&hash=$hashStr")
                                if (!urlA.isNullOrBlank()) {
                                    android.util.Log.i("SourceResolver", "[CrossFallback-KG] Matched playable stream for $searchStr")
                                    return urlA
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {}
        }

        // Engine B (NetEase)
        if (!isWyOrig) {
            try {
                val resB = fetchText("https://music.163.com/api/search/get/web?csrf_token=&hlpretag=&hlposttag=&s=${URLEncoder.encode(searchStr, "UTF-8")}&type=1&offset=0&total=true&limit=6", "https://music.163.com")
                if (resB != null) {
                    val listArrB = JSONObject(resB).optJSONObject("result")?.optJSONArray("songs")
                    if (listArrB != null) {
                        val candidates = mutableListOf<org.json.JSONObject>()
                        for (i in 0 until listArrB.length()) {
                            val obj = listArrB.getJSONObject(i)
                            // NetEase durations are in milliseconds, so the preview cutoff is
                            // 49999 rather than 49.
                            val durMs = obj.optLong("duration", 0)
                            val name = obj.optString("name") ?: ""
                            // 排除死链
                            if (targetDurationMs > 50000 && durMs in 1..49999) continue
                            if (name.contains("[片段]") || name.contains("[试听]") || name.contains("铃声")) continue
                            candidates.add(obj)
                        }
                        // 按照目标时长排序
                        if (targetDurationMs > 0 && candidates.size > 1) {
                            // Same sorting rule as the KuGou branch, but with mode 2.
                            candidates.sortWith(PlaybackStatus(2, targetDurationMs))
                        }

                        for (obj in candidates) {
                            val neId = obj.optLong("id", 0)
                            if (neId > 0) {
                                // This is the same outer URL form that buildPlayUrl produces for
                                // "wy".
                                val wyUrl = resolveRedirect("https://music.163.com/song/media/outer/url?id=$neId.mp3")
                                if (!wyUrl.isNullOrBlank()) {
                                    android.util.Log.i("SourceResolver", "[CrossFallback-WY] Matched playable stream for $searchStr")
                                    return wyUrl
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {}
        }

        // Engine C (KuWo)
        try {
            val resC = fetchText("https://search.kuwo.cn/r.s?client=kt&all=${URLEncoder.encode(searchStr, "UTF-8")}&pn=0&rn=6&rformat=json&encoding=utf8", null)
            if (resC != null) {
                // Every single quote becomes a double quote before parsing, including any
                // apostrophes inside values.
                val safeJsonStr = resC.replace('\'', '"')
                val listArrC = JSONObject(safeJsonStr).optJSONArray("abslist")
                if (listArrC != null) {
                    val candidatesC = mutableListOf<org.json.JSONObject>()
                    for (i in 0 until listArrC.length()) {
                        val obj = listArrC.getJSONObject(i)
                        val durS = obj.optLong("DURATION", 0)
                        val name = obj.optString("SONGNAME") ?: ""
                        // 排除试听死链
                        if (targetDurationMs > 50000 && durS in 1..49) continue
                        if (name.contains("[片段]") || name.contains("[试听]") || name.contains("铃声")) continue
                        candidatesC.add(obj)
                    }
                    // 按照目标时长排序
                    if (targetDurationMs > 0 && candidatesC.size > 1) {
                        candidatesC.sortWith(PlaybackStatus(1, targetDurationMs))
                    }

                    for (obj in candidatesC) {
                        var kuwoId: String = obj.optString("MUSICRID")
                        // Strips the "MUSIC_" prefix; substringAfter returns the whole string when
                        // the prefix is absent. For example, "MUSIC_123" becomes "123".
                        kuwoId = kuwoId.substringAfter("MUSIC_")
                        if (kuwoId.isNotBlank()) {
                            val urlC1 = resolveRedirect("http://antiserver.kuwo.cn/anti.s?type=convert_url&rid=$kuwoId&format=mp3&response=url")
                            // The meting API with server=kuwo is tried only when the anti.s
                            // endpoint resolves to null.
                            val urlC = urlC1 ?: resolveRedirect("https://api.injahow.cn/meting/?type=url&id=$kuwoId&server=kuwo")
                            if (!urlC.isNullOrBlank()) {
                                android.util.Log.i("SourceResolver", "[CrossFallback-KW] Matched playable stream for $searchStr")
                                return urlC
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {}

        // Each engine swallows its own Throwable, so a failure in one still lets the next run;
        // null means no engine produced a link.
        return null
    }
}
