/*
 * Talks to QQ music web endpoints over OkHttp to search songs, resolve stream URLs, read lyrics,
 * and list playlists, toplists, artists, MVs and the logged-in user's library. It turns each JSON
 * reply into the app's Song, OnlinePlaylist, OnlinePlaylistDetail and OnlineArtist values. Most
 * requests build a body and pass it to rpc, which fills in the comm block, signs the exact body
 * with qqSign and returns the parsed reply, or null on failure. Login state comes from
 * getAuthCredentials, which reads the account state again each time it is called. Public suspend
 * methods switch to Dispatchers.IO and hand off to blocking members and the top-level helpers
 * below, and most failures end as null or an empty list rather than an exception.
 */
package com.dortenor.app.data.source.provider

import android.net.Uri
import android.util.Log
import com.dortenor.app.data.source.provider.account.OnlineAccountManager
import com.dortenor.app.data.source.provider.codec.QQMusicQrcCodec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lyrics.Song
import app.lyrics3.LyricTextUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.random.Random

/**
 * Holds one OkHttpClient and the recommendation page counter. Each method that needs login state
 * asks accountManager for it again, so a login or logout is seen on the next call without
 * rebuilding the object.
 */
class QQMusicSource(
    private val accountManager: OnlineAccountManager,
) {
    companion object {
        private const val TAG = "QQMusicSource"
        /**
         * Sent as User-Agent on the requests built here, together with REFERER except on the
         * profile request, which sets its own Referer.
         */
        const val USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
        const val REFERER = "https://y.qq.com/"
        val DEFAULT_HEADERS = mapOf(
            "User-Agent" to USER_AGENT,
            "Referer" to REFERER
        )
    }

    /**
     * Connect and read timeouts are 6 seconds each, so a stalled endpoint fails quickly and the
     * caller moves on to its fallback: the next vkey prefix, the legacy lyric endpoint, or an
     * empty list.
     */
    internal val client = OkHttpClient.Builder()
        .connectTimeout(6, TimeUnit.SECONDS)
        .readTimeout(6, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    /**
     * Page counter read and written only by recommendPlaylistsBlock: a normal load resets it to 1
     * and each refresh adds one, so the value persists between calls on the same instance.
     */
    internal var recommendFeedPage: Int = 1

    /**
     * True only when every pay flag is exactly 0 and every trial value is 0 or less. Example:
     * payPlay=0, payMonth=0, fee=0, isOnly=0, trySize=0, tryEnd=0 but tryBegin=30000 gives false,
     * because any trial window counts as restricted.
     */
    fun isFreeSong(
        payPlay: Int,
        payMonth: Int,
        trySize: Long,
        tryBegin: Long,
        tryEnd: Long,
        fee: Int,
        isOnly: Int
    ): Boolean =
        trySize <= 0L && tryBegin <= 0L && tryEnd <= 0L && payPlay == 0 && payMonth == 0 && fee == 0 && isOnly == 0

    /**
     * Collects the trial and pay fields from the two JSON layouts the replies use and hands them
     * to the flag-based overload; songFromJson uses the result to add the ?free=1 marker to a
     * song's online key.
     */
    fun isFreeSong(item: JSONObject): Boolean {
        val preview = item.optJSONObject("preview")
        val file = item.optJSONObject("file")
        // optLong returns its 0 default rather than null, so whenever a "preview" object exists
        // its values are used, even if missing, and the "file" keys are read only when "preview"
        // is absent.
        val trySize = preview?.optLong("trysize", 0L) ?: file?.optLong("size_try", 0L) ?: 0L
        val tryBegin = preview?.optLong("trybegin", 0L) ?: file?.optLong("try_begin", 0L) ?: 0L
        val tryEnd = preview?.optLong("tryend", 0L) ?: file?.optLong("try_end", 0L) ?: 0L
        val pay = item.optJSONObject("pay")
        return isFreeSong(
            payPlay = pay?.let { it.optInt("payplay", it.optInt("pay_play", 0)) } ?: item.optInt("pay_play", 0),
            payMonth = pay?.optInt("pay_month", 0) ?: item.optInt("pay_month", 0),
            trySize = trySize,
            tryBegin = tryBegin,
            tryEnd = tryEnd,
            fee = item.optInt("fee", 0),
            isOnly = item.optInt("isonly", 0)
        )
    }

    /**
     * Builds credentials from the stored cookies, accepting either a JSON object mapping cookie
     * names to values or a raw "name=value; name=value" header string. It yields the uin, cookie
     * header, cookie map, gtk hash and guid that rpc and the direct requests attach.
     */
    fun getAuthCredentials(): QQAuthCredentials {
        val accountState = accountManager.getAccountState(OnlinePlatform.QQ)
        val cookiesStr = accountState.cookiesJson.orEmpty().trim()
        val map = mutableMapOf<String, String>()

        // The JSON form is recognized only by a leading "{" and trailing "}". A parse failure is
        // swallowed and leaves the map empty, which later gives uin "0", an empty cookie header
        // and a logged-out result.
        if (cookiesStr.startsWith("{") && cookiesStr.endsWith("}")) {
            try {
                val json = JSONObject(cookiesStr)
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    map[key] = json.optString(key)
                }
            } catch (_: Throwable) {
            }
        } else if (cookiesStr.isNotBlank()) {
            // Each pair is split at its first "=" only, so values keep any later "=" signs; pieces
            // without "=" are dropped and a repeated name keeps its last value. Example:
            // "uin=o123; skey=@a=b" maps uin to o123 and skey to @a=b.
            cookiesStr.split(";").forEach { pair ->
                val parts = pair.trim().split("=", limit = 2)
                if (parts.size == 2) {
                    map[parts[0].trim()] = parts[1].trim()
                }
            }
        }

        // A missing or blank guid cookie falls back to a fixed literal, so request bodies always
        // carry a non-blank guid.
        val guid = map["guid"]?.takeIf { it.isNotBlank() } ?: "1234567890"

        // wxuin beats uin, and one leading "o" is removed from either, e.g. "o0012345" becomes
        // "0012345". When neither yields a non-blank value, uin becomes "0", which isLoggedIn and
        // several fetch methods treat as logged out.
        val wxuin = map["wxuin"]?.removePrefix("o")?.takeIf { it.isNotBlank() }
        val uin = wxuin ?: map["uin"]?.removePrefix("o")?.takeIf { it.isNotBlank() } ?: "0"

        // For JSON input the header is rebuilt as "k=v; k=v" from the map. Raw string input is
        // forwarded unchanged, including any pieces the parser above dropped.
        val cookieHeader = if (cookiesStr.startsWith("{")) {
            map.entries.joinToString("; ") { "${it.key}=${it.value}" }
        } else {
            cookiesStr
        }

        // The first key present wins: p_skey, then skey, then qm_keyst, then qqmusic_key. A
        // present but empty p_skey still wins, which leaves gtk at its 5381 seed.
        val skey = map["p_skey"] ?: map["skey"] ?: map["qm_keyst"] ?: map["qqmusic_key"].orEmpty()

        // gtk is a multiply-by-33 string hash seeded with 5381, cut to 32 bits at each step and to
        // 31 bits at the end. Example: skey "a" gives 5381*33 + 97 = 177670. With a blank key h
        // stays 5381, the same value rpc writes when no credentials are given.
        var h = 5381L
        if (skey.isNotBlank()) {
            for (c in skey) {
                h = (h * 33 + c.code) and 0xFFFFFFFFL
            }
            h = h and 0x7FFFFFFF
        }

        // Logged in requires both the account manager's flag and a uin other than "0", so the
        // stored flag alone is not enough without a usable uin cookie.
        return QQAuthCredentials(
            isLoggedIn = accountState.isLoggedIn && uin != "0",
            uin = uin,
            cookieHeader = cookieHeader,
            cookiesMap = map,
            gtk = h,
            guid = guid
        )
    }

    /**
     * Pages are 1-based. Note the argument order: searchBlock takes pageSize before page.
     */
    suspend fun search(keyword: String, page: Int = 1, pageSize: Int = 30): List<Song> = withContext(Dispatchers.IO) {
        searchBlock(
            keyword, this@QQMusicSource,
            pageSize, page
        )
    }

    /**
     * Runs up to three blocking vkey requests on the IO dispatcher and returns the first playable
     * URL, or null.
     */
    suspend fun resolveStream(songMid: String): String? = withContext(Dispatchers.IO) {
        resolveViaVkey(songMid)
    }

    /**
     * Produces the sign parameter: "zza", twelve random characters from [a-z0-9], then the MD5 hex
     * of a constant prefix joined with the payload, 47 characters in all. Because of the random
     * part, two calls for the same payload give different values. Callers sign the exact string
     * they then URL-encode as data.
     */
    private fun qqSign(payload: String): String {
        val chars = "abcdefghijklmnopqrstuvwxyz0123456789"
        val rBytes = (1..12).map { chars[Random.nextInt(chars.length)] }.joinToString("")
        val psw = "CJBPACrRuNy7"
        return "zza${rBytes}${md5Hex(psw + payload)}"
    }

    /**
     * Lowercase hex of the MD5 digest of the UTF-8 bytes, always 32 characters. "%02x" formats a
     * negative Byte as its unsigned value, so -1 becomes "ff".
     */
    private fun md5Hex(str: String): String = MessageDigest.getInstance("MD5")
        .digest(str.toByteArray(Charsets.UTF_8))
        .joinToString(separator = "") { "%02x".format(it) }

    /**
     * Tries file prefixes in the order C600 (.m4a), M500 (.mp3), M800 (.mp3) and returns the first
     * usable URL. Each attempt is a separate signed vkey request carrying the account uin, guid
     * and cookies.
     */
    private fun resolveViaVkey(songMid: String): String? {
        val credentials = getAuthCredentials()
        val baseUrl = "https://u.y.qq.com/cgi-bin/musicu.fcg?sign="

        val prefixes = listOf("C600", "M500", "M800")
        val extensions = mapOf(
            "C600" to ".m4a",
            "M500" to ".mp3",
            "M800" to ".mp3"
        )

        for (prefix in prefixes) {
            // Example: songMid "abc" with prefix M500 asks for "M500abc.mp3".
            val fileName = "$prefix$songMid${extensions[prefix]}"
            val vkeyJsonBody = """{"req_0":{"module":"vkey.GetVkeyServer","method":"CgiGetVkey","param":{"filename":["$fileName"],"guid":"${credentials.guid}","songmid":["$songMid"],"songtype":[0],"uin":"${credentials.uin}","loginflag":1,"platform":"20"}},"comm":{"uin":"${credentials.uin}","format":"json","ct":19,"cv":0}}"""
            val rpcUrl = baseUrl + qqSign(vkeyJsonBody) + "&data=" + java.net.URLEncoder.encode(vkeyJsonBody, "UTF-8")
            val builder = Request.Builder().url(rpcUrl)
                .header("User-Agent", USER_AGENT)
                .header("Referer", REFERER)
            if (credentials.cookieHeader.isNotBlank()) {
                builder.header("Cookie", credentials.cookieHeader)
            }
            try {
                val realUrl = client.newCall(builder.build()).execute().use { r ->
                    if (!r.isSuccessful) return@use null
                    // A non-2xx status or a missing req_0.data ends this attempt with null. A body
                    // that is not JSON throws and is caught below; in both cases the loop moves on
                    // to the next prefix.
                    val vdata = JSONObject(r.body?.string().orEmpty()).optJSONObject("req_0")?.optJSONObject("data")
                        ?: return@use null
                    val sipArray = vdata.optJSONArray("sip")
                    val midurlinfo = vdata.optJSONArray("midurlinfo")?.optJSONObject(0)
                    var purl = midurlinfo?.optString("purl").orEmpty()

                    // A blank purl ends the attempt. A relative purl is joined to the first sip
                    // entry, and only a result starting with "http" is accepted, so an empty sip
                    // string leaves a relative purl rejected.
                    if (purl.isNotBlank() && sipArray != null && sipArray.length() > 0) {
                        val sip = sipArray.optString(0)
                        if (!purl.startsWith("http")) purl = sip + purl
                        if (purl.startsWith("http")) return@use purl
                    }
                    null
                }
                // A blank URL is treated like null, so the next prefix is still tried.
                if (realUrl != null && realUrl.isNotBlank()) {
                    return realUrl
                }
            } catch (e: Exception) {
                // Network and JSON errors are logged with the file name and do not stop the loop.
                // The method returns null only after all three prefixes have failed.
                Log.w(TAG, "CgiGetVkey failed for $fileName: ${e.message}")
            }
        }
        return null
    }

    /**
     * Older lyric endpoint, used by fetchLyricsBody when richLyric gives nothing. runCatching
     * turns any exception, including a body that is not JSON, into null. The "return null" inside
     * use returns from legacyLyric itself.
     */
    internal fun legacyLyric(songMid: String): String? {
        val url = "https://c.y.qq.com/lyric/fcgi-bin/fcg_query_lyric_new.fcg?songmid=$songMid&format=json&nobase64=1"
        return runCatching {
            client.newCall(
                Request.Builder().url(url).header("User-Agent", USER_AGENT).header("Referer", REFERER).build()
            ).execute().use { response ->
                if (!response.isSuccessful) return null
                val raw = response.body?.string().orEmpty().trim()
                // Strip the JSONP wrapper only when it is complete
                val text = if (raw.startsWith("MusicJsonCallback(") && raw.endsWith(")")) {
                    raw.removePrefix("MusicJsonCallback(").removeSuffix(")")
                } else {
                    raw
                }
                val obj = JSONObject(text)
                // Prefers "qrc" and falls back to "lyric", skipping values LyricTextUtils marks as
                // placeholders. When neither is usable the text is blank and the method returns
                // null.
                val qrc = obj.optString("qrc").takeIf { LyricTextUtils.isNotPlaceholder(it) }
                    ?: obj.optString("lyric").takeIf { LyricTextUtils.isNotPlaceholder(it) }
                    .orEmpty()
                if (qrc.isBlank()) return null
                // Base64 text is decoded first, keeping the raw text if decoding returns null. The
                // result then goes through the QRC decoder. Text the decoder cannot handle is kept
                // only if it already contains lyric lines; otherwise the method returns null.
                val lrc = qrc.takeIf { LyricTextUtils.isBase64Lyric(it) }?.let { LyricTextUtils.decodeBase64Lyric(it) } ?: qrc
                val lyric = QQMusicQrcCodec.decodeQqLyricPayload(lrc) ?: if (LyricTextUtils.hasLyricLines(lrc)) lrc else return null
                // The translation goes through the same base64 and QRC steps. It is appended after
                // a newline only when non-blank, so the caller receives the original lines
                // followed by the translated lines in one string.
                val transRaw = obj.optString("trans").takeIf { LyricTextUtils.isNotPlaceholder(it) }
                    ?.let { if (LyricTextUtils.isBase64Lyric(it)) LyricTextUtils.decodeBase64Lyric(it) ?: it else it }
                val trans = transRaw?.let { QQMusicQrcCodec.decodeQqLyricPayload(it) ?: it.takeIf { s -> LyricTextUtils.hasLyricLines(s) } }
                if (lyric.isBlank() || trans.isNullOrBlank()) lyric else "$lyric\n$trans"
            }
        }.getOrNull()
    }

    /**
     * Primary lyric request: GetPlayLyricInfo asking for crypt, qrc, roma and trans, sent
     * anonymously with loginUin "0", g_tk 5381 and no cookie. It builds its own URL instead of
     * using rpc and adds a millisecond timestamp parameter next to sign and data. Any exception
     * becomes null.
     */
    internal fun richLyric(songMid: String): String? {
        return runCatching {
            val jsonBody = """{"req_0":{"module":"music.musichallSong.PlayLyricInfo","method":"GetPlayLyricInfo","param":{"songMid":"$songMid","type":1,"crypt":1,"lrc_t":0,"qrc":1,"qrc_t":0,"roma":1,"roma_t":0,"trans":1,"trans_t":0,"needSingingAnnotations":true}},"comm":{"loginUin":"0","hostUin":0,"g_tk":5381,"inCharset":"utf8","outCharset":"utf-8","notice":0,"platform":"yqq","needNewCode":0}}"""
            val sign = qqSign(jsonBody)
            val rpcUrl = "https://u.y.qq.com/cgi-bin/musicu.fcg?_=" + System.currentTimeMillis() + "&sign=" + sign +
                "&data=" + URLEncoder.encode(jsonBody, "UTF-8")
            client.newCall(
                Request.Builder().url(rpcUrl).header("User-Agent", USER_AGENT).header("Referer", REFERER).build()
            ).execute().use { response ->
                if (!response.isSuccessful) return null
                val data = JSONObject(response.body?.string().orEmpty()).optJSONObject("req_0")?.optJSONObject("data")
                    ?: return null
                // Here "lyric" is tried before "qrc", the reverse of legacyLyric. If both are
                // missing or placeholders, the method returns null.
                val raw = data.optString("lyric").takeIf { LyricTextUtils.isNotPlaceholder(it) }
                    ?: data.optString("qrc").takeIf { LyricTextUtils.isNotPlaceholder(it) }
                    ?: return null
                val plain = if (LyricTextUtils.isBase64Lyric(raw)) LyricTextUtils.decodeBase64Lyric(raw) ?: raw else raw
                // A payload that neither decodes as QRC nor has lyric lines returns null, and
                // fetchLyricsBody then falls back to legacyLyric.
                val lyric = QQMusicQrcCodec.decodeQqLyricPayload(plain)
                    ?: plain.takeIf { LyricTextUtils.hasLyricLines(it) }
                    ?: return null
                val transRaw = data.optString("trans").takeIf { LyricTextUtils.isNotPlaceholder(it) }
                    ?.let { if (LyricTextUtils.isBase64Lyric(it)) LyricTextUtils.decodeBase64Lyric(it) ?: it else it }
                val trans = transRaw?.let { QQMusicQrcCodec.decodeQqLyricPayload(it) ?: it.takeIf { s -> LyricTextUtils.hasLyricLines(s) } }
                // Unlike legacyLyric, the translation must pass hasLyricLines again before it is
                // appended; otherwise only the main lyric is returned.
                if (trans != null && trans.isNotBlank() && LyricTextUtils.hasLyricLines(trans)) "$lyric\n$trans" else lyric
            }
        }.getOrNull()
    }

    /**
     * Shared path for musicu.fcg bodies whose top-level keys name the requests. It returns the
     * parsed reply whatever its "code" says, so callers must check their own request's data node.
     * null means a non-2xx status, a blank body, or an exception from bad input JSON, the network
     * or reply parsing.
     */
    internal fun rpc(
        jsonBody: String,
        authCredentials: QQAuthCredentials? = null,
        defaultPlatform: String = "yqq",
        defaultCt: Int = 24,
        defaultCv: Int = 0
    ): JSONObject? {
        return try {
            val rootJson = JSONObject(jsonBody)
            // Without "comm" a full block is built, and only in that case do defaultPlatform,
            // defaultCt and defaultCv matter. With credentials absent, loginUin is "0" and g_tk is
            // 5381.
            if (!rootJson.has("comm")) {
                rootJson.put("comm", JSONObject().apply {
                    put("loginUin", authCredentials?.uin ?: "0")
                    put("hostUin", 0)
                    put("g_tk", authCredentials?.gtk ?: 5381L)
                    put("inCharset", "utf8")
                    put("outCharset", "utf-8")
                    put("notice", 0)
                    put("platform", defaultPlatform)
                    put("needNewCode", 0)
                    put("format", "json")
                    put("ct", defaultCt)
                    put("cv", defaultCv)
                })
            } else {
                // When the caller supplies comm, only loginUin, g_tk and format are added if
                // missing. Values the caller set, such as uin, platform, ct or guid, are kept.
                val comm = rootJson.getJSONObject("comm")
                if (!comm.has("loginUin")) comm.put("loginUin", authCredentials?.uin ?: "0")
                if (!comm.has("g_tk")) comm.put("g_tk", authCredentials?.gtk ?: 5381L)
                if (!comm.has("format")) comm.put("format", "json")
            }

            // The sign is computed over this exact serialized string, and the same string is
            // URL-encoded as data, so both parameters always describe the same text.
            val finalJsonBody = rootJson.toString()
            val baseUrl = "https://u.y.qq.com/cgi-bin/musicu.fcg?sign="
            val rpcUrl = baseUrl + qqSign(finalJsonBody) + "&data=" + java.net.URLEncoder.encode(finalJsonBody, "UTF-8")
            
            val builder = Request.Builder().url(rpcUrl)
                .header("User-Agent", USER_AGENT)
                .header("Referer", REFERER)
            // Cookies go out only when credentials are passed. Callers pass null for logged-out
            // users, so those requests carry no Cookie header.
            if (authCredentials != null && authCredentials.cookieHeader.isNotBlank()) {
                builder.header("Cookie", authCredentials.cookieHeader)
            }

            // Only the first three uin characters reach the log, e.g. "123456789" becomes
            // "123***". A uin of three characters or fewer is logged as is, and a null credential
            // logs "0".
            val uinMasked = if (authCredentials != null && authCredentials.uin.length > 3) "${authCredentials.uin.take(3)}***" else authCredentials?.uin ?: "0"
            // Parse module name dynamically based on the payload
            val moduleName = rootJson.keys().asSequence().firstOrNull { it != "comm" } ?: "unknown"
            
            client.newCall(builder.build()).execute().use { resp ->
                if (!resp.isSuccessful) {
                    Log.w(TAG, "QQMusic [RPC] module=$moduleName httpStatus=${resp.code} error")
                    null
                } else {
                    val respStr = resp.body?.string().orEmpty()
                    if (respStr.isBlank()) null else {
                        val jsonResp = JSONObject(respStr)
                        // The code defaults to 0 when absent and is only logged, never used to
                        // reject the reply.
                        val code = jsonResp.optInt("code", 0)
                        Log.d(TAG, "QQMusic [RPC] module=$moduleName code=$code loggedIn=${authCredentials?.isLoggedIn} uin=$uinMasked hasCookie=${!authCredentials?.cookieHeader.isNullOrBlank()}")
                        jsonResp
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "QQMusic [RPC] request failed: ${e.message}")
            null
        }
    }

    /**
     * Reads tag groups from the category configuration endpoint and flattens them into one list
     * headed by "全部" with id 10000000. A non-2xx reply, a missing categories array or any
     * exception gives just that single entry.
     */
    suspend fun fetchPlaylistCategories(): List<OnlinePlaylistCategory> = withContext(Dispatchers.IO) {
        try {
            val url = "https://c.y.qq.com/splcloud/fcgi-bin/fcg_get_diss_tag_conf.fcg?format=json&inCharset=utf8&outCharset=utf-8"
            val req = Request.Builder()
                .url(url)
                .header("User-Agent", USER_AGENT)
                .header("Referer", REFERER)
                .build()
            
            client.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) return@withContext listOf(OnlinePlaylistCategory("10000000", "全部"))
                val json = JSONObject(resp.body?.string().orEmpty())
                val data = json.optJSONObject("data")
                val catArray = data?.optJSONArray("categories") ?: return@withContext listOf(OnlinePlaylistCategory("10000000", "全部"))
                
                val resultList = mutableListOf<OnlinePlaylistCategory>()
                // Add "全部"
                resultList.add(OnlinePlaylistCategory("10000000", "全部"))
                
                for (i in 0 until catArray.length()) {
                    val grp = catArray.optJSONObject(i) ?: continue
                    // A group may name its array "items" or "item"; groups with neither, or
                    // entries that are not objects, are skipped.
                    val itemsArray = grp.optJSONArray("items") ?: grp.optJSONArray("item") ?: continue
                    for (j in 0 until itemsArray.length()) {
                        val item = itemsArray.optJSONObject(j) ?: continue
                        // Id and name fall back from categoryId and categoryName to id and name.
                        val catId = item.optString("categoryId").ifBlank { item.optString("id") }
                        val catName = item.optString("categoryName").ifBlank { item.optString("name") }
                        val isUsable = item.optBoolean("usable", true)
                        // Blank ids or names, entries marked unusable (a missing flag counts as
                        // usable) and 10000000 are skipped; 10000000 is excluded because it was
                        // added first.
                        if (catId.isNotBlank() && catName.isNotBlank() && isUsable && catId != "10000000") {
                            resultList.add(OnlinePlaylistCategory(id = catId, name = catName))
                        }
                    }
                }
                Log.d(TAG, "QQMusic [PlaylistSquare] loaded categories: ${resultList.size}")
                // distinctBy keeps the first occurrence, so "全部" stays first and a category listed
                // in several groups appears once. The logged count is taken before this step and
                // can be larger.
                resultList.distinctBy { it.id }
            }
        } catch (e: Exception) {
            Log.e(TAG, "QQMusic [PlaylistSquare] load categories failed: ${e.message}")
            listOf(OnlinePlaylistCategory("10000000", "全部"))
        }
    }

    /**
     * The defaults ask for category 10000000 and sort "5". playlistSquareBlock turns non-numeric
     * values back into those same defaults.
     */
    suspend fun fetchPlaylistSquare(
        categoryId: String = "10000000",
        sortId: String = "5",
        page: Int = 1,
        pageSize: Int = 30
    ): List<OnlinePlaylist> = withContext(Dispatchers.IO) {
        playlistSquareBlock(
            page, pageSize, categoryId,
            sortId, this@QQMusicSource
        )
    }

    suspend fun fetchPlaylistDetail(playlistId: String): OnlinePlaylistDetail? = withContext(Dispatchers.IO) {
        fetchPlaylistDetailBody(
            playlistId
        )
    }

    suspend fun fetchLyrics(songMid: String): String? = withContext(Dispatchers.IO) {
        fetchLyricsBody(songMid)
    }

    /**
     * A null count means 30 items. isRefresh moves to the next rotation page; see
     * recommendPlaylistsBlock.
     */
    suspend fun fetchRecommendPlaylists(isRefresh: Boolean = false, count: Int? = null): List<OnlinePlaylist> = withContext(Dispatchers.IO) {
        recommendPlaylistsBlock(count, isRefresh, this@QQMusicSource)
    }

    /**
     * Makes one get_hot_recommend call, sending credentials only when logged in. Entries with a
     * blank or "0" id are skipped. Every playlist gets trackCount 30, and isPersonalized follows
     * the login state. Any exception, including an array element that is not an object, gives an
     * empty list.
     */
    internal fun fetchHotRecommendPlaylistsInternal(credentials: QQAuthCredentials): List<OnlinePlaylist> {
        return try {
            val jsonBody = """{"recomPlaylist":{"module":"playlist.HotRecommendServer","method":"get_hot_recommend","param":{"cmd":2,"async":1}}}"""
            val resp = rpc(jsonBody, if (credentials.isLoggedIn) credentials else null)
            val hotArray = resp?.optJSONObject("recomPlaylist")?.optJSONObject("data")?.optJSONArray("v_hot")
                ?: return emptyList()

            val resultList = mutableListOf<OnlinePlaylist>()
            for (i in 0 until hotArray.length()) {
                val entry = hotArray.getJSONObject(i)
                // content_id is preferred, with id as the fallback key.
                val id = entry.optString("content_id").ifBlank { entry.optString("id") }
                if (id.isBlank() || id == "0") continue
                val title = entry.optString("title")
                val cover = entry.optString("cover")
                val description = entry.optString("rcmdtemplate").ifBlank { "QQ音乐热门推荐" }
                // A listen count of 0 or less is stored as null rather than 0.
                val playCount = entry.optLong("listen_num").takeIf { it > 0L }
                resultList.add(
                    OnlinePlaylist(
                        id = id,
                        platform = OnlinePlatform.QQ,
                        title = title,
                        coverUrl = cover,
                        description = description,
                        playCount = playCount,
                        trackCount = 30,
                        isPersonalized = credentials.isLoggedIn
                    )
                )
            }
            resultList
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * When logged in, looks for a personalized card in the recommend feed and returns up to 30
     * songs from that playlist. When not logged in, or on a missing card, empty playlist or
     * exception, returns up to 20 songs from toplist 27, or from toplist 4 when 27 cannot be
     * loaded.
     */
    suspend fun fetchRecommendDailySongs(): List<Song> = withContext(Dispatchers.IO) {

        val credentials = getAuthCredentials()
        if (credentials.isLoggedIn) {
            try {
                // comm is supplied here with its own ct, cv, platform, uin and guid. rpc therefore
                // only adds loginUin, which this block lacks, and keeps the rest.
                val jsonBody = """{"req_0":{"module":"recommend.RecommendFeedServer","method":"get_recommend_feed","param":{"direction":0,"page":1,"v_cache":[],"v_uniq":[],"s_num":0}},"comm":{"ct":20,"cv":1770,"g_tk":${credentials.gtk},"uin":"${credentials.uin}","format":"json","inCharset":"utf-8","outCharset":"utf-8","platform":"wk_v17","uid":"","guid":"${credentials.guid}"}}"""
                val resp = rpc(jsonBody, credentials)
                val vShelf = resp?.optJSONObject("req_0")?.optJSONObject("data")?.optJSONArray("v_shelf")
                var targetId: String? = null
                if (vShelf != null) {
                    // Walks v_shelf, then v_niche, then v_card, looking for cards with jumptype
                    // 10014 whose extra_info.moduleID starts with "recforyou". Inside the first
                    // v_card array that has such a card, each later match overwrites targetId. A
                    // match with "每日" in its title stops the scan at once. The scan never
                    // continues past that array.
                    outer@ for (i in 0 until vShelf.length()) {
                        val niche = vShelf.optJSONObject(i)
                        val vNiche = niche?.optJSONArray("v_niche") ?: continue
                        for (j in 0 until vNiche.length()) {
                            val node = vNiche.optJSONObject(j)
                            val vCard = node?.optJSONArray("v_card") ?: continue
                            for (k in 0 until vCard.length()) {
                                val card = vCard.optJSONObject(k) ?: continue
                                val jumpType = card.optInt("jumptype")
                                val moduleId = card.optJSONObject("extra_info")?.optString("moduleID") ?: ""
                                if (jumpType == 10014 && moduleId.startsWith("recforyou")) {
                                    val cardId = card.optString("id")
                                    if (cardId.isNotBlank()) {
                                        targetId = cardId
                                        if (card.optString("title").contains("每日")) {
                                            break@outer
                                        }
                                    }
                                }
                            }
                            if (targetId != null) break@outer
                        }
                    }
                }
                
                if (targetId.isNullOrBlank()) {
                    Log.w(TAG, "[Fallback] source=RecommendFeed reason=NoRecCardOrDetailEmpty target=Toplist 27 (新歌榜)")
                } else {
                    Log.d(TAG, "QQMusic [RecommendFeed] found personalized daily playlist id=$targetId")
                    // fetchPlaylistDetail tries the id as a toplist first when it parses as a
                    // number below 1000.
                    val detail = fetchPlaylistDetail(targetId)
                    val songs = detail?.songs.orEmpty()
                    if (songs.isNotEmpty()) {
                        Log.d(TAG, "QQMusic [RecommendFeed] personalized songs loaded: ${songs.size}")
                        // A null detail or an empty song list falls through to the toplist
                        // fallback below.
                        return@withContext songs.take(30)
                    } else {
                        Log.w(TAG, "[Fallback] source=RecommendFeed reason=NoRecCardOrDetailEmpty target=Toplist 27 (新歌榜)")
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "[Fallback] source=RecommendFeed reason=${e.message} target=Toplist 27 (新歌榜)")
            }
        } else {
            Log.i(TAG, "[Fallback] source=RecommendFeed reason=NotLoggedIn target=Toplist 27 (新歌榜)")
        }

        // Fall back to toplist 27 (新歌榜), then toplist 4
        var detail = fetchToplistDetail("27")
        // Toplist 4 is tried only when toplist 27 returns null. A non-null detail for 27 with no
        // songs yields an empty list.
        if (detail == null) {
            detail = fetchToplistDetail("4")
        }
        detail?.songs.orEmpty().take(20)
    }

    /**
     * Fetches private radio tracks through rpc, including credentials only when logged in. num is
     * clamped to 1..50, e.g. 0 becomes 1 and 80 becomes 50. Any exception, including a track that
     * is not an object, gives an empty list.
     */
    suspend fun fetchPrivateFm(num: Int = 15): List<Song> = withContext(Dispatchers.IO) {
        try {
            val credentials = getAuthCredentials()
            val safeNum = num.coerceIn(1, 50)
            val jsonBody = """{"songlist":{"module":"mb_track_radio_svr","method":"get_radio_track","param":{"id":99,"firstplay":0,"num":$safeNum}}}"""
            val resp = rpc(jsonBody, if (credentials.isLoggedIn) credentials else null)
            val dataNode = resp?.optJSONObject("songlist")?.optJSONObject("data")
            val tracksArray = dataNode?.optJSONArray("tracks") ?: return@withContext emptyList()
            
            val resultList = mutableListOf<Song>()
            for (i in 0 until tracksArray.length()) {
                val entry = tracksArray.getJSONObject(i)
                // Tracks without a mid are dropped. Names fall back from "name" to "songname".
                val songMid = entry.optString("mid").ifBlank { entry.optString("songmid") }
                if (songMid.isBlank()) continue
                val songName = entry.optString("name").ifBlank { entry.optString("songname") }.trim()
                
                // album
                val albumMid = entry.optJSONObject("album")?.optString("mid")
                    ?: entry.optString("albummid")
                
                // interval
                val durationSec = entry.optLong("interval", 0L)
                
                // singers
                val singersArray = entry.optJSONArray("singer")
                // Singer names are joined with " / ", e.g. two singers A and B give "A / B". No
                // singer array, or only blank names, gives "未知歌手".
                val artistLabel = buildString {
                    if (singersArray != null) {
                        for (j in 0 until singersArray.length()) {
                            if (j > 0) append(" / ")
                            append(singersArray.getJSONObject(j).optString("name"))
                        }
                    }
                }.ifBlank { "未知歌手" }
                
                // cover
                val coverUrl = if (albumMid.isNotBlank()) {
                    "https://y.gtimg.cn/music/photo_new/T002R300x300M000$albumMid.jpg"
                } else null
                
                // Kotlin parses this as the negation of abs(hash).coerceAtLeast(1L), so every id
                // is -1 or lower and stays the same for the same mid; a hash of 0 gives -1. The
                // "qq_fm_" prefix makes the key string differ from keys built from the same mid
                // elsewhere.
                val syntheticId = -abs("qq_fm_$songMid".hashCode().toLong()).coerceAtLeast(1L)
                resultList.add(
                    Song(
                        syntheticId,
                        songName,
                        artistLabel,
                        "私人电台 · [QQ音乐]",
                        durationSec * 1000L,
                        Uri.parse("https://y.qq.com/n/ryqq/songDetail/$songMid"),
                        coverUrl?.let { Uri.parse(it) },
                        "online://qq/$songMid"
                    )
                )
            }
            Log.d(TAG, "QQMusic [Radio] fetched radio tracks: ${resultList.size}")
            resultList
        } catch (e: Exception) {
            Log.e(TAG, "QQMusic [Radio] fetch radio tracks failed: ${e.message}")
            emptyList()
        }
    }

    /**
     * Requires login and a uin other than "0"; otherwise it returns an empty list without a
     * request. The euin or encuin cookie is used in preference to the plain uin. offset = (page -
     * 1) * pageSize, e.g. page 3 with 30 per page starts at 60.
     */
    suspend fun fetchUserFavoritePlaylists(page: Int = 1, pageSize: Int = 30): List<OnlinePlaylist> = withContext(Dispatchers.IO) {
        val credentials = getAuthCredentials()
        if (!credentials.isLoggedIn || credentials.uin == "0") return@withContext emptyList()
        try {
            val uinValue = credentials.cookiesMap["euin"] ?: credentials.cookiesMap["encuin"] ?: credentials.uin
            val offset = (page - 1) * pageSize
            val jsonBody = """{"favoritePlaylists":{"module":"music.musicasset.PlaylistFavRead","method":"CgiGetPlaylistFavInfo","param":{"uin":"$uinValue","offset":$offset,"size":$pageSize}}}"""
            val resp = rpc(jsonBody, credentials)
            val dataNode = resp?.optJSONObject("favoritePlaylists")?.optJSONObject("data")
            // The reply's list may sit under v_list, v_playlist or list; the first one present is
            // used.
            val playlistsArray = dataNode?.optJSONArray("v_list") 
                ?: dataNode?.optJSONArray("v_playlist")
                ?: dataNode?.optJSONArray("list")
                ?: return@withContext emptyList()
            
            val resultList = mutableListOf<OnlinePlaylist>()
            for (i in 0 until playlistsArray.length()) {
                val entry = playlistsArray.getJSONObject(i)
                val id = entry.optString("dissid").ifBlank { entry.optString("tid") }
                if (id.isBlank()) continue
                val name = entry.optString("dissname").ifBlank { entry.optString("title") }
                val cover = entry.optString("picurl").ifBlank { entry.optString("logo") }
                // songnum when positive, else track_count, which is 0 when absent.
                val count = entry.optInt("songnum").takeIf { it > 0 } ?: entry.optInt("track_count")
                
                val creatorObj = entry.optJSONObject("creator")
                val creatorName = creatorObj?.optString("nick").orEmpty()
                
                resultList.add(
                    OnlinePlaylist(
                        id = id,
                        platform = OnlinePlatform.QQ,
                        title = name,
                        coverUrl = cover.takeIf { it.isNotBlank() },
                        description = if (creatorName.isNotBlank()) "创建者: $creatorName" else "收藏歌单",
                        trackCount = count,
                        creator = creatorName.takeIf { it.isNotBlank() },
                        isPersonalized = true
                    )
                )
            }
            Log.d(TAG, "QQMusic [UserLibrary] fetched subscribed playlists: ${resultList.size}")
            resultList
        } catch (e: Exception) {
            Log.e(TAG, "QQMusic [UserLibrary] fetch favorite playlists failed: ${e.message}")
            emptyList()
        }
    }

    /**
     * Reads the profile homepage endpoint directly, without rpc or a sign, putting the uin in
     * several parameters and a profile page Referer. Returns the liked-songs entry followed by the
     * user's own playlists. When logged out or with uin "0", returns an empty list without a
     * request.
     */
    suspend fun fetchUserCreatedPlaylists(): List<OnlinePlaylist> = withContext(Dispatchers.IO) {
        val credentials = getAuthCredentials()
        if (!credentials.isLoggedIn || credentials.uin == "0") return@withContext emptyList()
        try {
            val uinValue = credentials.uin
            val url = "https://c.y.qq.com/rsc/fcgi-bin/fcg_get_profile_homepage.fcg?" +
                      "cv=4747474&ct=24&format=json&inCharset=utf-8&outCharset=utf-8&notice=0" +
                      "&platform=yqq.json&needNewCode=0&uin=$uinValue&g_tk_new_20200303=0&g_tk=0" +
                      "&cid=205360838&userid=$uinValue&reqfrom=1&reqtype=0&loginUin=$uinValue"
            
            val builder = Request.Builder().url(url)
                .header("User-Agent", USER_AGENT)
                .header("Referer", "https://y.qq.com/portal/profile.html?uin=$uinValue")
            
            if (credentials.cookieHeader.isNotBlank()) {
                builder.header("Cookie", credentials.cookieHeader)
            }
            
            client.newCall(builder.build()).execute().use { resp ->
                if (!resp.isSuccessful) return@withContext emptyList()
                val json = JSONObject(resp.body?.string().orEmpty())
                val data = json.optJSONObject("data") ?: return@withContext emptyList()
                
                val resultList = mutableListOf<OnlinePlaylist>()
                
                // 'mymusic' array: its first entry is used as the "我喜欢" playlist
                val myMusicArray = data.optJSONArray("mymusic")
                // Only the first mymusic entry is used. It is added even when its id is blank,
                // unlike mydiss entries, which are skipped without a dissid.
                if (myMusicArray != null && myMusicArray.length() > 0) {
                    val favEntry = myMusicArray.getJSONObject(0)
                    val id = favEntry.optString("id")
                    val title = favEntry.optString("title").ifBlank { "我喜欢" }
                    val total = favEntry.optInt("num")
                    val cover = favEntry.optString("pic")
                    resultList.add(
                        OnlinePlaylist(
                            id = id,
                            platform = OnlinePlatform.QQ,
                            title = title,
                            coverUrl = cover.takeIf { it.isNotBlank() },
                            description = "QQ音乐 · 我喜欢的音乐",
                            trackCount = total,
                            isPersonalized = true
                        )
                    )
                }
                
                // 'mydiss' -> 'list': User-created playlists
                val mydiss = data.optJSONObject("mydiss")
                val mydissList = mydiss?.optJSONArray("list")
                if (mydissList != null) {
                    for (i in 0 until mydissList.length()) {
                        val entry = mydissList.getJSONObject(i)
                        val id = entry.optString("dissid")
                        if (id.isBlank()) continue
                        val title = entry.optString("title")
                        val cover = entry.optString("pic")
                        val count = entry.optInt("num")
                        resultList.add(
                            OnlinePlaylist(
                                id = id,
                                platform = OnlinePlatform.QQ,
                                title = title,
                                coverUrl = cover.takeIf { it.isNotBlank() },
                                description = "QQ音乐 · 自建歌单",
                                trackCount = count,
                                isPersonalized = true
                            )
                        )
                    }
                }
                
                Log.d(TAG, "QQMusic [UserLibrary] fetched created & favorite playlists: ${resultList.size}")
                resultList
            }
        } catch (e: Exception) {
            Log.e(TAG, "QQMusic [UserLibrary] fetch created playlists failed: ${e.message}")
            emptyList()
        }
    }

    /**
     * comm is preset with ct 23, the h5 platform and needNewCode. rpc therefore only adds loginUin
     * "0", g_tk 5381 and format, and sends no cookies.
     */
    suspend fun fetchHotToplists(): List<OnlinePlaylist> = withContext(Dispatchers.IO) {
        try {
            val jsonBody = """{"topList":{"module":"musicToplist.ToplistInfoServer","method":"GetAll","param":{}},"comm":{"ct":23,"cv":0,"platform":"h5","needNewCode":1}}"""
            val resp = rpc(jsonBody)
            val groups = resp?.optJSONObject("topList")?.optJSONObject("data")?.optJSONArray("group")
                ?: return@withContext emptyList()
            val resultList = mutableListOf<OnlinePlaylist>()
            for (gIdx in 0 until groups.length()) {
                val groupObj = groups.optJSONObject(gIdx) ?: continue
                // The toplist array may be named toplist, topList or list; groups with none of
                // them are skipped.
                val toplistArray = groupObj.optJSONArray("toplist") 
                    ?: groupObj.optJSONArray("topList") 
                    ?: groupObj.optJSONArray("list") 
                    ?: continue
                for (tIdx in 0 until toplistArray.length()) {
                    val topObj = toplistArray.optJSONObject(tIdx) ?: continue
                    val id = topObj.optString("topId").ifBlank { topObj.optString("id") }
                    if (id.isBlank()) continue
                    val title = topObj.optString("title").ifBlank { topObj.optString("topTitle") }.ifBlank { topObj.optString("name") }
                    // The cover is taken from headPicUrl, then frontPicUrl, then picUrl. A
                    // protocol-relative value starting with "//" gets "https:" in front.
                    val coverUrl = topObj.optString("headPicUrl").ifBlank { topObj.optString("frontPicUrl") }.ifBlank { topObj.optString("picUrl") }
                        .let { if (it.startsWith("//")) "https:$it" else it }
                    val description = topObj.optString("intro").ifBlank { topObj.optString("updateTips") }
                    // The track count comes from totalNum, then songNum, else 100. playCount stays
                    // null when neither listen field is positive.
                    val count = topObj.optInt("totalNum").takeIf { it > 0 } ?: topObj.optInt("songNum").takeIf { it > 0 } ?: 100
                    val playCount = topObj.optLong("listenNum").takeIf { it > 0 } ?: topObj.optLong("listenCount").takeIf { it > 0 }
                    val updateTime = topObj.optString("period").ifBlank { topObj.optString("update_key") }
                    
                    resultList.add(
                        OnlinePlaylist(
                            id = id,
                            platform = OnlinePlatform.QQ,
                            title = title,
                            coverUrl = coverUrl.takeIf { it.isNotBlank() },
                            description = description,
                            trackCount = count,
                            playCount = playCount,
                            period = updateTime.takeIf { it.isNotBlank() }
                        )
                    )
                }
            }
            Log.d(TAG, "QQMusic [Toplist] successfully loaded ${resultList.size} official toplists")
            // A topId listed in several groups keeps its first entry.
            resultList.distinctBy { it.id }
        } catch (e: Exception) {
            Log.e(TAG, "QQMusic [Toplist] fetch failed: ${e.message}")
            emptyList()
        }
    }

    suspend fun fetchToplistDetail(toplistId: String): OnlinePlaylistDetail? = withContext(Dispatchers.IO) {
        toplistDetailBlock(toplistId, this@QQMusicSource)
    }

    /**
     * Loads the MV list with its own signed request instead of rpc, so no comm block and no
     * cookies are sent, and always asks for the first 30 items. Each MV becomes a Song whose link
     * and online key use the vid.
     */
    suspend fun fetchMvSquare(): List<Song> = withContext(Dispatchers.IO) {
        try {
            val jsonBody = """{"mv_list":{"module":"MvService.MvInfoProServer","method":"GetAllocMvInfo","param":{"start":0,"size":30,"version_id":7,"area_id":15,"order":1}}}"""
            val rpcUrl = "https://u.y.qq.com/cgi-bin/musicu.fcg?sign=" + qqSign(jsonBody) + "&data=" + java.net.URLEncoder.encode(jsonBody, "UTF-8")
            
            val builder = Request.Builder().url(rpcUrl)
                .header("User-Agent", USER_AGENT)
                .header("Referer", REFERER)
            
            client.newCall(builder.build()).execute().use { resp ->
                if (!resp.isSuccessful) return@withContext emptyList()
                val root = JSONObject(resp.body?.string().orEmpty())
                val mvData = root.optJSONObject("mv_list")?.optJSONObject("data") ?: return@withContext emptyList()
                // The MV array may be named list or mv_list; an MV without a vid is skipped.
                val mvArray = mvData.optJSONArray("list") ?: mvData.optJSONArray("mv_list") ?: return@withContext emptyList()
                
                val resultList = mutableListOf<Song>()
                for (i in 0 until mvArray.length()) {
                    val mv = mvArray.getJSONObject(i)
                    val vid = mv.optString("vid")
                    if (vid.isBlank()) continue
                    val name = mv.optString("title").ifBlank { mv.optString("name") }
                    val thumb = mv.optString("picurl")
                    val interval = mv.optLong("duration", 0L)
                    val singersArray = mv.optJSONArray("singers")
                    // Artist comes from the joined singers[].name values, then singer_name, then a
                    // fixed label.
                    val artist = buildString {
                        if (singersArray != null) {
                            for (j in 0 until singersArray.length()) {
                                if (j > 0) append(" / ")
                                append(singersArray.getJSONObject(j).optString("name"))
                            }
                        }
                    }.ifBlank { mv.optString("singer_name").ifBlank { "QQ音乐" } }
                    
                    // Deterministic synthetic ID
                    val syntheticId = -abs("qq_mv_$vid".hashCode().toLong()).coerceAtLeast(1L)
                    
                    resultList.add(
                        Song(
                            syntheticId,
                            name,
                            artist,
                            "QQ音乐 · MV广场",
                            interval * 1000L,
                            Uri.parse("https://y.qq.com/n/ryqq/mv/$vid"),
                            thumb.takeIf { it.isNotBlank() }?.let { Uri.parse(it) },
                            "online://qq/$vid"
                        )
                    )
                }
                resultList
            }
        } catch (e: Exception) {
            Log.e(TAG, "Fetch QQMusic MV square failed: ${e.message}")
            emptyList()
        }
    }

    /**
     * The "-100" defaults are written into the request body as bare JSON numbers by
     * fetchArtistSquareBody. initial is passed as its index argument.
     */
    suspend fun fetchArtistSquare(
        area: String = "-100",
        genre: String = "-100",
        sex: String = "-100",
        initial: String = "-100",
        page: Int = 1,
        pageSize: Int = 30
    ): List<OnlineArtist> = withContext(Dispatchers.IO) {
        fetchArtistSquareBody(
            page, pageSize, area,
            genre = genre, sex = sex, index = initial
        )
    }

    /**
     * Resolves a playlist id in up to three steps: numeric ids below 1000 first as toplists, then
     * uniform_get_Dissinfo for ids that contain digits, then the older cdinfo endpoint. It returns
     * null only when the last step fails.
     */
    internal suspend fun fetchPlaylistDetailBody(playlistId: String): OnlinePlaylistDetail? {
        // Numeric IDs below 1000 are toplists
        val idNum = playlistId.toIntOrNull()
        // Negative numbers also match. A toplist reply with no songs does not stop the lookup; the
        // id is then treated as an ordinary playlist.
        if (idNum != null && idNum < 1000) {
            val toplistDetail = fetchToplistDetail(playlistId)
            if (toplistDetail != null && toplistDetail.songs.isNotEmpty()) {
                return toplistDetail
            }
        }

        val auth = getAuthCredentials()
        // Non-digits are stripped before parsing, e.g. "pl123" becomes 123. Ids with no digits, or
        // digits that overflow Long, give 0 and go straight to the legacy endpoint.
        val digitsOnly = playlistId.filter { it.isDigit() }
        val disstId = digitsOnly.toLongOrNull() ?: 0L

        // Try the uniform_get_Dissinfo endpoint first
        if (disstId > 0) {
            try {
                val payload = JSONObject()
                payload.put("req_0", JSONObject().apply {
                    put("module", "music.srfDissInfo.aiDissInfo")
                    put("method", "uniform_get_Dissinfo")
                    put("param", JSONObject().apply {
                        put("disstid", disstId)
                        put("enc_host_uin", "")
                        put("tag", 1)
                        put("userinfo", 1)
                        put("song_begin", 0)
                        put("song_num", 100)
                    })
                })
                // This comm has no loginUin, so rpc adds it from the credentials when logged in,
                // or "0" otherwise. The "h5" passed to rpc is unused because comm is present.
                payload.put("comm", JSONObject().apply {
                    put("g_tk", auth.gtk)
                    put("uin", auth.uin.ifBlank { "0" })
                    put("format", "json")
                    put("inCharset", "utf-8")
                    put("outCharset", "utf-8")
                    put("notice", 0)
                    put("platform", "h5")
                    put("needNewCode", 1)
                })

                val responseJson = rpc(payload.toString(), if (auth.isLoggedIn) auth else null, "h5")
                val req0 = responseJson?.optJSONObject("req_0")
                val code = req0?.optInt("code", -1) ?: -1
                val data = req0?.optJSONObject("data")
                val subcode = data?.optInt("subcode", -1) ?: -1

                // Accepts code 0 with subcode 0 or a missing subcode (the -1 default). Any other
                // combination, a missing dirinfo or an empty songlist falls through to the legacy
                // endpoint.
                if (code == 0 && (subcode == 0 || subcode == -1) && data != null) {
                    val info = data.optJSONObject("dirinfo")
                    val songList = data.optJSONArray("songlist")
                    if (info != null && songList != null && songList.length() > 0) {
                        val name = info.optString("title").ifBlank { "QQ音乐精选歌单" }
                        val cover = info.optString("picurl")
                        val desc = info.optString("desc")
                        val creatorName = info.optString("host_nick").ifBlank {
                            info.optJSONObject("creator")?.optString("name") ?: ""
                        }
                        // Uses the header's songnum when positive; otherwise the number of entries
                        // returned, of the 100 requested.
                        val songCount = info.optInt("songnum").takeIf { it > 0 } ?: songList.length()
                        val playCount = info.optLong("listennum").takeIf { it > 0 }

                        val songs = mutableListOf<Song>()
                        for (i in 0 until songList.length()) {
                            val item = songList.getJSONObject(i)
                            val songMid = item.optString("mid").ifBlank { item.optString("songmid") }
                            if (songMid.isBlank()) continue
                            val songTitle = item.optString("name").ifBlank { item.optString("title").ifBlank { item.optString("songname") } }
                            // <em> tags are removed from titles, and songs whose title ends up
                            // blank are dropped.
                            val title = songTitle.replace("<em>", "").replace("</em>", "").trim()
                            if (title.isBlank()) continue

                            val albumObj = item.optJSONObject("album")
                            val albumMid = albumObj?.optString("mid") ?: item.optString("albummid")
                            val albumTitle = albumObj?.optString("name") ?: item.optString("albumname") ?: "QQ音乐单曲"
                            val cleanAlbum = albumTitle.replace("<em>", "").replace("</em>", "").trim()
                            val durationSeconds = item.optLong("interval", 0L)
                            // interval is in seconds and is multiplied by 1000. When it is 0 or
                            // absent, the "duration" field is used unchanged.
                            val durationMillis = if (durationSeconds > 0) durationSeconds * 1000 else item.optLong("duration", 0L)

                            val singerArray = item.optJSONArray("singer")
                            val artist = singerArray?.let {
                                buildString {
                                    for (j in 0 until it.length()) {
                                        if (j > 0) append(" / ")
                                        val name = it.getJSONObject(j).optString("name")
                                        append(name.replace("<em>", "").replace("</em>", "").trim())
                                    }
                                }
                            }.orEmpty().ifBlank { "未知歌手" }

                            // Album art is built from the album mid. The playlist cover is used
                            // instead when the mid is blank or equals the zero-filled literal, and
                            // null when that cover is blank too.
                            val coverUrl = if (albumMid.isNullOrBlank() || albumMid == "00000000000000") {
                                cover.takeIf { it.isNotBlank() }
                            } else {
                                "https://y.gtimg.cn/music/photo_new/T002R300x300M000${albumMid}.jpg"
                            }

                            songs += Song(
                                -("qq_diss_${playlistId}_$songMid".hashCode().toLong().absoluteValue.coerceAtLeast(1L)),
                                title,
                                artist,
                                "$cleanAlbum · [QQ音乐]",
                                durationMillis,
                                Uri.parse("https://y.qq.com/n/ryqq/songDetail/$songMid"),
                                coverUrl?.let(Uri::parse),
                                "online://qq/$songMid"
                            )
                        }

                        // When every song was skipped, this step also falls through to the legacy
                        // endpoint.
                        if (songs.isNotEmpty()) {
                            Log.d("QQMusicSource", "QQMusic [PlaylistDetail] loaded via uniform_get_Dissinfo id=$playlistId count=${songs.size}")
                            return OnlinePlaylistDetail(
                                playlist = OnlinePlaylist(
                                    id = playlistId,
                                    platform = OnlinePlatform.QQ,
                                    title = name,
                                    coverUrl = cover,
                                    description = desc,
                                    playCount = playCount,
                                    trackCount = songCount,
                                    creator = creatorName.ifBlank { null }
                                ),
                                songs = songs
                            )
                        }
                    }
                }
            } catch (error: Exception) {
                // Exceptions from this step are logged, and the legacy endpoint is still tried.
                Log.w("QQMusicSource", "QQMusic [PlaylistDetail] uniform_get_Dissinfo failed: ${error.message}, falling back to legacy")
            }
        }

        // Fall back to the legacy fcg_ucc_getcdinfo_byids_cp endpoint
        return try {
            // The raw playlistId goes into the URL, not the digits-only form.
            val url = "https://c.y.qq.com/qzone/fcg-bin/fcg_ucc_getcdinfo_byids_cp.fcg" +
                "?type=1&json=1&utf8=1&onlysong=0&disstid=$playlistId&format=json&inCharset=utf8&outCharset=utf-8&new_format=1"
            val request = Request.Builder()
                .url(url)
                .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36")
                .header("Referer", "https://y.qq.com/")
                .apply {
                    if (auth.cookieHeader.isNotBlank()) {
                        header("Cookie", auth.cookieHeader)
                    }
                }
                .build()
            // A non-2xx reply, a missing or empty cdlist, or no songlist gives null. A songlist
            // whose entries all lack mids still returns a detail with zero songs. trackCount is
            // the number of songs kept, not a server count.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@use null
                val root = JSONObject(response.body?.string().orEmpty())
                val list = root.optJSONArray("cdlist") ?: return@use null
                if (list.length() == 0) return@use null
                val item = list.getJSONObject(0)

                val name = item.optString("dissname").ifBlank { "QQ音乐精选歌单" }
                val cover = item.optString("logo")
                val desc = item.optString("desc")
                val songArray = item.optJSONArray("songlist") ?: return@use null

                val songs = mutableListOf<Song>()
                for (i in 0 until songArray.length()) {
                    val songItem = songArray.getJSONObject(i)
                    val songMid = songItem.optString("mid").ifBlank { songItem.optString("songmid") }
                    if (songMid.isBlank()) continue
                    val title = songItem.optString("name").ifBlank { songItem.optString("songname") }.trim()

                    val albumMid = songItem.optJSONObject("album")?.optString("mid") ?: songItem.optString("albummid")
                    val durationSeconds = songItem.optLong("interval", 0L)

                    val singerArray = songItem.optJSONArray("singer")
                    val artist = singerArray?.let {
                        buildString {
                            for (j in 0 until it.length()) {
                                if (j > 0) append(" / ")
                                append(it.getJSONObject(j).optString("name"))
                            }
                        }
                    }.orEmpty().ifBlank { "未知歌手" }

                    val coverUrl = if (albumMid.isNullOrBlank()) {
                        cover.takeIf { it.isNotBlank() }
                    } else {
                        "https://y.gtimg.cn/music/photo_new/T002R300x300M000${albumMid}.jpg"
                    }

                    songs += Song(
                        -("qq_diss_${playlistId}_$songMid".hashCode().toLong().absoluteValue.coerceAtLeast(1L)),
                        title,
                        artist,
                        "$name · [QQ音乐]",
                        durationSeconds * 1000,
                        Uri.parse("https://y.qq.com/n/ryqq/songDetail/$songMid"),
                        coverUrl?.let(Uri::parse),
                        "online://qq/$songMid"
                    )
                }

                OnlinePlaylistDetail(
                    playlist = OnlinePlaylist(
                        id = playlistId,
                        platform = OnlinePlatform.QQ,
                        title = name,
                        coverUrl = cover,
                        description = desc,
                        trackCount = songs.size
                    ),
                    songs = songs
                )
            }
        } catch (error: Exception) {
            Log.e("QQMusicSource", "Fetch QQMusic diss playlist detail failed: ${error.message}")
            null
        }
    }
}

internal suspend fun QQMusicSource.fetchLyricsBody(songMid: String): String? {
    val normalized = songMid
        .trim()
        .removePrefix("online://qq/")
        .substringBefore("?")
        .removeSuffix("/")
    if (normalized.isBlank()) return null
    val payload = normalized

    return richLyric(payload)?.takeIf { it.isNotBlank() } ?: legacyLyric(payload)
}

/**
 * Filter values are written unquoted into the JSON body, so "-100" becomes the number -100. A
 * non-numeric value makes rpc fail to parse the body, and the result is empty. sin = (page - 1) *
 * pageSize, e.g. page 2 with 30 per page gives 30.
 */
internal suspend fun QQMusicSource.fetchArtistSquareBody(
    page: Int,
    pageSize: Int,
    area: String,
    sex: String,
    genre: String,
    index: String
): List<OnlineArtist> = try {
    val sin = (page - 1) * pageSize
    val payload = """{"singerList":{"module":"Music.SingerListServer","method":"get_singer_list","param":{"area":$area,"sex":$sex,"genre":$genre,"index":$index,"sin":$sin,"cur_page":$page}}}"""
    val resp = rpc(payload)
    val singerBlock = resp?.optJSONObject("singerList")
    // The data node is read under singerList, or at the top level of the reply. The array may be
    // named singerlist or list.
    val data = singerBlock?.optJSONObject("data") ?: resp?.optJSONObject("data")
    val singers = data?.optJSONArray("singerlist") ?: data?.optJSONArray("list")
        ?: return emptyList()
    val out = mutableListOf<OnlineArtist>()
    for (i in 0 until singers.length()) {
        val obj = singers.getJSONObject(i)
        // Fields may be wrapped in singer_info or sit on the entry itself. Each field tries three
        // key spellings, and the id falls back to the mid. Entries without a mid or name are
        // skipped.
        val info = obj.optJSONObject("singer_info") ?: obj
        val mid = info.optString("singer_mid").ifBlank { info.optString("Fsinger_mid") }.ifBlank { info.optString("mid") }
        val name = info.optString("singer_name").ifBlank { info.optString("Fsinger_name") }.ifBlank { info.optString("name") }.trim()
        val id = info.optString("singer_id").ifBlank { info.optString("Fsinger_id") }.ifBlank { mid }
        if (mid.isBlank() || name.isBlank()) continue
        // When singer_pic is blank, the avatar URL is built from the singer mid.
        val photo = info.optString("singer_pic").ifBlank {
            "https://y.gtimg.cn/music/photo_new/T001R300x300M000$mid.jpg"
        }
        out += OnlineArtist(
            id = id,
            mid = mid,
            name = name,
            avatarUrl = photo,
            platform = OnlinePlatform.QQ
        )
    }
    Log.d("QQMusicSource", "QQMusic [SingerSquare] area=$area sex=$sex page=$page count=${out.size}")
    // The list is capped at pageSize even if the reply has more entries.
    out.take(pageSize)
} catch (e: Exception) {
    Log.e("QQMusicSource", "QQMusic [SingerSquare] fetch failed: ${e.message}")
    emptyList()
}

/**
 * Builds one QQ song from a song object of the musicu.fcg search / toplist replies
 * (mid|songmid, name|title|songname, singer[].name, album{mid,name}, interval in seconds).
 */
private fun QQMusicSource.songFromJson(item: JSONObject, idPrefix: String, albumFallback: String): Song? {
    // Returns null for entries without a mid, and, after <em> tags are removed, without a title;
    // callers skip those.
    val songMid = item.optString("mid").ifBlank { item.optString("songmid") }
    if (songMid.isBlank()) return null
    val title = item.optString("name").ifBlank { item.optString("title").ifBlank { item.optString("songname") } }
        .replace("<em>", "").replace("</em>", "").trim()
    if (title.isBlank()) return null
    val albumObj = item.optJSONObject("album")
    val albumMid = albumObj?.optString("mid") ?: item.optString("albummid")
    // A present "album" object wins even when its name is blank; the blank name then becomes
    // albumFallback.
    val albumName = (albumObj?.optString("name") ?: item.optString("albumname")).ifBlank { albumFallback }
    val singers = item.optJSONArray("singer")
    val artist = buildString {
        if (singers != null) {
            for (j in 0 until singers.length()) {
                if (j > 0) append(" / ")
                append(singers.getJSONObject(j).optString("name"))
            }
        }
    }.ifBlank { "未知歌手" }
    // No cover is set when the album mid is blank or equals the zero-filled literal.
    val coverUrl = albumMid.takeIf { it.isNotBlank() && it != "00000000000000" }
        ?.let { "https://y.gtimg.cn/music/photo_new/T002R300x300M000$it.jpg" }
    // The id is the negated absolute hash of idPrefix plus mid, always -1 or lower. The key gets
    // "?free=1" only when isFreeSong accepts the item; fetchLyricsBody removes that suffix again.
    return Song(
        -abs("$idPrefix$songMid".hashCode().toLong()).coerceAtLeast(1L),
        title,
        artist,
        "$albumName · [QQ音乐]",
        item.optLong("interval", 0L) * 1000L,
        Uri.parse("https://y.qq.com/n/ryqq/songDetail/$songMid"),
        coverUrl?.let { Uri.parse(it) },
        if (isFreeSong(item)) "online://qq/$songMid?free=1" else "online://qq/$songMid"
    )
}

/** Keyword search through music.search.SearchCgiService (1-based page). */
internal fun searchBlock(keyword: String, source: QQMusicSource, pageSize: Int, page: Int): List<Song> {
    // A blank or whitespace-only keyword returns an empty list without a request.
    val query = keyword.trim()
    if (query.isEmpty()) return emptyList()
    val payload = JSONObject().put("req_0", JSONObject()
        .put("module", "music.search.SearchCgiService")
        .put("method", "DoSearchForQQMusicDesktop")
        .put("param", JSONObject().put("query", query).put("page_num", page).put("num_per_page", pageSize).put("search_type", 0)))
    val credentials = source.getAuthCredentials()
    // Credentials and cookies are sent only when logged in. The songs sit at
    // req_0.data.body.song.list.
    val resp = source.rpc(payload.toString(), if (credentials.isLoggedIn) credentials else null)
    val list = resp?.optJSONObject("req_0")?.optJSONObject("data")?.optJSONObject("body")
        ?.optJSONObject("song")?.optJSONArray("list") ?: return emptyList()
    val songs = mutableListOf<Song>()
    for (i in 0 until list.length()) {
        // Entries rejected by songFromJson are skipped, and the reply order is kept.
        source.songFromJson(list.getJSONObject(i), "qq_", "QQ音乐单曲")?.let { songs += it }
    }
    return songs
}

/** One page of the playlist square for a category ("" or 10000000 = 全部) and sort order. */
internal fun playlistSquareBlock(page: Int, pageSize: Int, categoryId: String, sortId: String, source: QQMusicSource): List<OnlinePlaylist> {
    return try {
        // A non-numeric category becomes 10000000, and a non-numeric sort becomes 5. sin is the
        // offset, e.g. page 2 with 30 per page gives 30. The request goes through rpc without
        // credentials.
        val category = categoryId.toLongOrNull() ?: 10000000L
        val payload = JSONObject().put("playlist", JSONObject()
            .put("module", "playlist.PlayListPlazaServer")
            .put("method", "get_playlist_by_tag")
            .put("param", JSONObject().put("id", category).put("sin", (page - 1) * pageSize)
                .put("size", pageSize).put("order", sortId.toIntOrNull() ?: 5).put("cur_page", page)))
        val list = source.rpc(payload.toString())?.optJSONObject("playlist")?.optJSONObject("data")
            ?.optJSONArray("v_playlist") ?: return emptyList()
        val result = mutableListOf<OnlinePlaylist>()
        for (i in 0 until list.length()) {
            val entry = list.optJSONObject(i) ?: continue
            val id = entry.optString("tid").ifBlank { entry.optString("dissid") }
            // Entries with a blank or "0" id are skipped. Zero play or track counts are stored as
            // null.
            if (id.isBlank() || id == "0") continue
            val creator = entry.optJSONObject("creator_info")?.optString("nick").orEmpty()
            result += OnlinePlaylist(
                id = id,
                platform = OnlinePlatform.QQ,
                title = entry.optString("title").ifBlank { entry.optString("dissname") },
                coverUrl = entry.optString("cover_url_medium").ifBlank { entry.optString("cover") }.takeIf { it.isNotBlank() },
                description = entry.optString("desc"),
                playCount = entry.optLong("access_num").takeIf { it > 0 },
                trackCount = entry.optInt("song_cnt").takeIf { it > 0 },
                creator = creator.takeIf { it.isNotBlank() }
            )
        }
        result
    } catch (e: Exception) {
        Log.e("QQMusicSource", "QQMusic [PlaylistSquare] fetch failed: ${e.message}")
        emptyList()
    }
}

/** A toplist's header and songs through musicToplist.ToplistInfoServer/GetDetail. */
internal fun toplistDetailBlock(toplistId: String, source: QQMusicSource): OnlinePlaylistDetail? {
    return try {
        // A non-numeric id returns null. The request asks for the first 100 songs at offset 0,
        // with a blank period.
        val topId = toplistId.toIntOrNull() ?: return null
        val payload = JSONObject().put("detail", JSONObject()
            .put("module", "musicToplist.ToplistInfoServer")
            .put("method", "GetDetail")
            .put("param", JSONObject().put("topid", topId).put("offset", 0).put("num", 100).put("period", "")))
        val data = source.rpc(payload.toString())?.optJSONObject("detail")?.optJSONObject("data") ?: return null
        // The header sits under data.data and the songs under data.songInfoList. If either is
        // missing, the method returns null.
        val info = data.optJSONObject("data") ?: return null
        val songList = data.optJSONArray("songInfoList") ?: return null
        val songs = mutableListOf<Song>()
        for (i in 0 until songList.length()) {
            // The id prefix includes the toplist id, so a song on two toplists gets two ids.
            source.songFromJson(songList.getJSONObject(i), "qq_top_${toplistId}_", "QQ音乐榜单")?.let { songs += it }
        }
        // trackCount is the number of songs actually built, not a count from the server.
        OnlinePlaylistDetail(
            playlist = OnlinePlaylist(
                id = toplistId,
                platform = OnlinePlatform.QQ,
                title = info.optString("title").ifBlank { "QQ音乐排行榜" },
                coverUrl = info.optString("headPicUrl").ifBlank { info.optString("frontPicUrl") }.takeIf { it.isNotBlank() },
                description = info.optString("intro"),
                playCount = info.optLong("listenNum").takeIf { it > 0 },
                trackCount = songs.size,
                period = info.optString("period").takeIf { it.isNotBlank() }
            ),
            songs = songs
        )
    } catch (e: Exception) {
        Log.e("QQMusicSource", "QQMusic [Toplist] detail $toplistId failed: ${e.message}")
        null
    }
}

/**
 * Hot recommendations; a refresh moves on to the next page (recommendFeedPage), shown as the list
 * rotated by one page. An empty hot list falls back to that page of the playlist square.
 */
internal fun recommendPlaylistsBlock(count: Int?, isRefresh: Boolean, source: QQMusicSource): List<OnlinePlaylist> {
    // The counter is updated before any request, so a refresh advances the page even when the
    // fetch below fails.
    source.recommendFeedPage = if (isRefresh) source.recommendFeedPage + 1 else 1
    val size = count ?: 30
    val hot = source.fetchHotRecommendPlaylistsInternal(source.getAuthCredentials())
    // When the hot list is empty, the same page number selects a page of the playlist square, all
    // categories with sort 5.
    if (hot.isEmpty()) return playlistSquareBlock(source.recommendFeedPage, size, "10000000", "5", source)
    // shift is the page offset wrapped around the hot list length. Example: 25 hot items, size 10,
    // page 3 gives shift = 20 % 25 = 20. The rotated list is items 20..24 then 0..19, and take(10)
    // returns items 20..24 and 0..4.
    val shift = ((source.recommendFeedPage - 1) * size) % hot.size
    return (hot.drop(shift) + hot.take(shift)).take(size)
}
