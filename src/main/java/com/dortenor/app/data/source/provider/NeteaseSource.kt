package com.dortenor.app.data.source.provider

import android.net.Uri
import android.util.Base64
import android.util.Log
import lyrics.Song
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 网易云音乐在线音源：搜索、歌单详情、榜单、歌词与播放直链解析
 */
class NeteaseSource {
    companion object {
        private const val TAG = "NeteaseSource"
        /**
         * USER_AGENT and REFERER are public because they are sent with every request here and are
         * also handed out in ResolvedStream headers, so the player can send the same values when
         * it fetches the audio.
         */
        const val USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
        const val REFERER = "https://music.163.com"

        // 网易 WeApi 参数加密常量
        private const val AES_IV = "0102030405060708"
        private const val FIRST_AES_KEY = "0CrEFn8Ygj4Y4pwl"
        /**
         * The 62 characters the 16-character secret key is drawn from; nextInt is bounded by this
         * length, so every drawn index is valid.
         */
        private const val SECRET_KEY_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        /**
         * Exponent and modulus are parsed from hexadecimal text and are used only by the modPow
         * step in encryptWeApi.
         */
        private val RSA_EXP = BigInteger("10001", 16)
        private val RSA_MODULUS = BigInteger("00e0b509f6259df8642dbc35662901477df22677ec152b5ff68ace615bb7b725152b3ab17a876aea8a5aa76d2e417629ec4ee341f56135fccf695280104e0312ecbda92557c93870114af6c9d05c4f7f0c3685b7a46bee255932575cce10b424d813cfe4875d3e82047b97ddef52741d546b8e289dc6935b3ece0462db0a22b8e7", 16)
    }

    /**
     * One client is shared by every OkHttp call in this class. Connect and read each time out
     * after 6 seconds, and retryOnConnectionFailure lets OkHttp retry a failed connection attempt
     * once before the call throws.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(6, TimeUnit.SECONDS)
        .readTimeout(6, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    // =========================================================================
    // WeApi 参数加密：AES / RSA
    // =========================================================================
    private fun aesEncrypt(data: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
        // CBC with PKCS5 padding always adds 1 to 16 bytes, so a 45-byte input yields 48 bytes and
        // a 48-byte input yields 64. Both callers pass 16-byte keys and a 16-byte IV, which
        // selects AES-128.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val keySpec = SecretKeySpec(key, "AES")
        val ivSpec = IvParameterSpec(iv)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
        return cipher.doFinal(data)
    }

    private fun encryptWeApi(jsonStr: String): Pair<String, String>? {
        // runCatching turns any exception from key generation, cipher setup or RSA into null.
        // resolveStream then skips straight to its fallback path.
        return runCatching {
            // 1. 生成 16 位随机 secret key
            val sb = StringBuilder(16)
            val random = SecureRandom()
            // Draws 16 characters, so the key is 16 ASCII bytes, the size the second AES pass
            // needs.
            for (i in 0 until 16) {
                sb.append(SECRET_KEY_CHARS[random.nextInt(SECRET_KEY_CHARS.length)])
            }
            val secretKey = sb.toString()

            // 2. 执行双层 AES 对参数加密
            val dataBytes = jsonStr.toByteArray()
            val firstKey = FIRST_AES_KEY.toByteArray()
            val iv = AES_IV.toByteArray()
            // NO_WRAP keeps line breaks out of the Base64 text. That text is the input to the
            // second pass and ends up as a form field value.
            val encText1 = Base64.encodeToString(aesEncrypt(dataBytes, firstKey, iv), Base64.NO_WRAP)

            val encBytes = encText1.toByteArray()
            val secretKeyBytes = secretKey.toByteArray()
            // The second pass encrypts the Base64 text of the first result, not its raw bytes. It
            // uses the random key and the same IV, so the receiver also needs that key, which is
            // sent RSA-encrypted below.
            val encText2 = Base64.encodeToString(aesEncrypt(encBytes, secretKeyBytes, iv), Base64.NO_WRAP)

            // 3. 对倒序的 secret key 执行 RSA 加密
            val secretKeyRev = secretKey.toByteArray().reversedArray()
            // BigInteger(1, …) reads the reversed bytes as a positive big-endian number. modPow
            // then applies raw RSA, c = m^e mod n, with no padding scheme.
            val bigIntKey = BigInteger(1, secretKeyRev)
            val rsaResult = bigIntKey.modPow(RSA_EXP, RSA_MODULUS)

            // 补齐到 256 个十六进制字符
            val encKeyHex = rsaResult.toString(16).padStart(256, '0')
            // first becomes the "params" form field and second becomes "encSecKey" in
            // resolveStream.
            Pair(encText2, encKeyHex)
        }.getOrNull()
    }

    // =========================================================================
    // 合并原词与译文为双语 LRC
    // =========================================================================
    private fun mergeBilingualLyrics(origLrc: String, transLrc: String): String {
        // The original lines drive the output. Translated lines are only looked up by exact
        // timestamp text and are never emitted on their own.
        val origLines = origLrc.lines()
        val transLines = transLrc.lines()

        // 时间戳到译文的映射
        val transMap = mutableMapOf<String, String>()
        // Captures a leading [mm:ss] or [mm:ss.fff] tag. For example, "[01:02.50]" yields
        // "01:02.50". Lines starting with "[1:02.50]" or a metadata tag such as "[ti:…]" do not
        // match, and only the first tag of a line is read. Keys are compared as text, so "01:02.5"
        // and "01:02.50" do not pair.
        val timeReg = """^\[(\d{2}:\d{2}(?:\.\d+)?)\]""".toRegex()

        transLines.forEach { line ->
            val match = timeReg.find(line)
            if (match != null) {
                val time = match.groupValues[1]
                // 取时间戳之后的译文文本
                val transContent = line.substring(match.range.last + 1).trim()
                if (transContent.isNotBlank()) {
                    // If the translation repeats a timestamp, the later line overwrites the
                    // earlier one.
                    transMap[time] = transContent
                }
            }
        }

        val result = StringBuilder()

        // 以原词为主轴，在同一时间戳的原词行后插入译文行
        origLines.forEach { origLine ->
            result.append(origLine).append('\n')

            val match = timeReg.find(origLine)
            if (match != null) {
                val time = match.groupValues[1]
                val transContent = transMap[time]

                // For example, original "[00:12.30]Hello" with translation "[00:12.30]你好" gives
                // "[00:12.30]Hello" followed by "[00:12.30] 你好", with a space after the tag.
                // Translations whose timestamp never appears in the original are dropped.
                if (!transContent.isNullOrBlank()) {
                    result.append("[$time] $transContent").append('\n')
                }
            }
        }

        // trim removes the newline appended after the last line and any blank lines at either end.
        return result.toString().trim()
    }

    // =========================================================================
    // 播放直链解析
    // =========================================================================
    suspend fun resolveStream(songId: String): ResolvedStream? = withContext(Dispatchers.IO) {
        val trueId = songId.trim()
            .removePrefix("online://netease/")
            .substringBefore("?")
            .substringBefore("/")

        if (trueId.isBlank()) return@withContext null

        try {
            // 方案 1：WeApi 获取直链
            val weApiRequest = """{"ids":"[$trueId]","level":"standard","encodeType":"aac"}"""
            val encParams = encryptWeApi(weApiRequest)
            if (encParams != null) {
                val formBody = FormBody.Builder()
                    .add("params", encParams.first)
                    .add("encSecKey", encParams.second)
                    .build()

                val weApiReq = Request.Builder()
                    .url("https://music.163.com/weapi/song/enhance/player/url/v1")
                    .header("User-Agent", USER_AGENT)
                    .header("Referer", REFERER)
                    .method("POST", formBody)
                    .build()

                try {
                    client.newCall(weApiReq).execute().use { response ->
                        if (response.isSuccessful) {
                            val resBody = response.body?.string() ?: ""
                            // A non-JSON body throws here. The inner catch logs it, so the
                            // redirect fallback still runs.
                            val json = JSONObject(resBody)
                            val dataArr = json.optJSONArray("data")
                            if (dataArr != null && dataArr.length() > 0) {
                                val urlObj = dataArr.optJSONObject(0)
                                val directUrl = urlObj?.optString("url")
                                // A JSON null url comes back from optString as the text "null".
                                // The http prefix check rejects it along with blank values.
                                if (!directUrl.isNullOrBlank() && directUrl.startsWith("http")) {
                                    // The "128k" label is a fixed string and is not read from the
                                    // response.
                                    return@withContext ResolvedStream(directUrl, headers = mapOf("Referer" to REFERER, "User-Agent" to USER_AGENT), quality = "128k")
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "NetEase WeApi stream request failed: ${e.message}")
                }
            }

            // 方案 2：outer 外链重定向验证
            val mediaUrl = "https://music.163.com/song/media/outer/url?id=$trueId.mp3"
            var conn: HttpURLConnection? = null
            try {
                val connection = (URL(mediaUrl).openConnection() as HttpURLConnection)
                conn = connection
                // Redirects are not followed, so the Location header of a 3xx reply can be read
                // directly.
                connection.instanceFollowRedirects = false
                connection.connectTimeout = 3000
                connection.readTimeout = 3000
                connection.setRequestProperty("User-Agent", USER_AGENT)
                connection.setRequestProperty("Referer", REFERER)

                val code = connection.responseCode
                val redirectURL = connection.getHeaderField("Location")?.trim() ?: ""

                // A 3xx reply with an http Location is used unless that Location contains "404"
                // anywhere. A 2xx reply returns the outer link itself. Any other status falls
                // through to null.
                if ((code in 300..399) && redirectURL.startsWith("http") && !redirectURL.contains("404")) {
                    return@withContext ResolvedStream(redirectURL, headers = mapOf("Referer" to REFERER, "User-Agent" to USER_AGENT), quality = "128k")
                } else if (code in 200..299) {
                    // 直接返回 200 时使用原外链
                    return@withContext ResolvedStream(mediaUrl, headers = mapOf("Referer" to REFERER, "User-Agent" to USER_AGENT), quality = "128k")
                }
            } catch (e: Exception) {
                // ignored
            } finally {
                // Runs on every path, including the early returns, so the connection is always
                // released.
                conn?.disconnect()
            }

        } catch (e: Exception) {
            Log.e(TAG, "Resolve NetEase stream failed: ${e.message}")
        }

        return@withContext null
    }

    // =========================================================================
    // 歌词：原词与译文合并
    // =========================================================================
    suspend fun fetchLyrics(songId: String): String? = withContext(Dispatchers.IO) {
        // Uses the same id normalisation as resolveStream, so a filePath with "?free=1" still
        // works here.
        val trueId = songId.trim()
            .removePrefix("online://netease/")
            .substringBefore("?")
            .substringBefore("/")

        if (trueId.isBlank()) return@withContext null

        try {
            val url = "https://music.163.com/api/song/lyric?id=$trueId&lv=1&tv=1"
            val request = Request.Builder()
                .url(url)
                .header("User-Agent", USER_AGENT)
                .header("Referer", REFERER)
                .build()

            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val body = response.body?.string() ?: ""
                    val json = JSONObject(body)

                    // A missing "lrc" object or a missing "lyric" key both become "", so only the
                    // blank check below decides.
                    val origLrc = json.optJSONObject("lrc")?.optString("lyric")?.trim() ?: ""
                    val transLrc = json.optJSONObject("tlyric")?.optString("lyric")?.trim() ?: ""

                    // 没有原词时返回 null；没有译文时直接返回原词
                    if (origLrc.isBlank()) {
                        return@withContext null
                    }

                    // Returns the original alone when no translation exists. Otherwise it
                    // interleaves the two through mergeBilingualLyrics. A non-2xx response skips
                    // this block and returns null.
                    return@withContext if (transLrc.isBlank()) {
                        origLrc
                    } else {
                        mergeBilingualLyrics(origLrc, transLrc)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Fetch NetEase lyrics failed: ${e.message}")
        }
        return@withContext null
    }

    suspend fun fetchPlaylistDetail(playlistId: String): OnlinePlaylistDetail? = withContext(Dispatchers.IO) {
        try {
            // playlistId is inserted into the URL without trimming or encoding.
            val urlStr = "https://music.163.com/api/playlist/detail?id=$playlistId"
            val request = Request.Builder()
                .url(urlStr)
                .header("User-Agent", USER_AGENT)
                .header("Referer", REFERER)
                .build()

            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val body = response.body?.string() ?: ""
                    val json = JSONObject(body)
                    val result = json.optJSONObject("result") ?: return@withContext null

                    val pName = result.optString("name")
                    val pCover = result.optString("coverImgUrl")
                    val pDesc = result.optString("description")
                    val playCount = result.optLong("playCount", 0L)

                    // A playlist without a tracks array returns null, not an empty detail.
                    val tracksArr = result.optJSONArray("tracks") ?: return@withContext null
                    val songs = mutableListOf<Song>()

                    for (i in 0 until tracksArr.length()) {
                        // getJSONObject throws on a non-object element. That exception aborts the
                        // whole call through the outer catch, so the result is null.
                        val track = tracksArr.getJSONObject(i)
                        val id = track.optLong("id", 0L)
                        if (id <= 0L) continue

                        val name = track.optString("name").trim()
                        val durationMs = track.optLong("duration", 0L)

                        val artistsArr = track.optJSONArray("artists")
                        val artistsBuilder = StringBuilder()
                        if (artistsArr != null) {
                            for (j in 0 until artistsArr.length()) {
                                if (j > 0) artistsBuilder.append(" / ")
                                artistsBuilder.append(artistsArr.getJSONObject(j).optString("name"))
                            }
                        }
                        // Artist names are joined with " / ", so two artists become "A / B". An
                        // empty or missing list falls back to the placeholder text.
                        val artistStr = artistsBuilder.toString().ifBlank { "未知歌手" }

                        val albumObj = track.optJSONObject("album")
                        val albumName = albumObj?.optString("name") ?: ""
                        val albumStr = if (albumName.isBlank()) "网易云单曲" else albumName
                        val picUrl = albumObj?.optString("picUrl")

                        // Unary minus applies after coerceAtLeast, so the id always lies between
                        // -2147483648 and -1. A hash of 0 gives -1. The prefix differs from
                        // search's "wy_", so the same track gets different ids from the two paths.
                        // Because the value comes from a 32-bit hash, distinct tracks can collide.
                        val syntheticId = -kotlin.math.abs("wy_pl_$id".hashCode().toLong()).coerceAtLeast(1L)

                        songs.add(
                            Song(
                                id = syntheticId,
                                title = name,
                                artist = artistStr,
                                album = "$albumStr · [网易云]",
                                durationMs = durationMs,
                                uri = Uri.parse("https://music.163.com/song/media/outer/url?id=$id.mp3"),
                                albumArtUri = picUrl?.let { Uri.parse(it) },
                                filePath = "online://netease/$id"
                            )
                        )
                    }

                    val playlist = OnlinePlaylist(
                        id = playlistId,
                        platform = OnlinePlatform.NETEASE,
                        title = pName,
                        coverUrl = pCover,
                        description = pDesc,
                        playCount = playCount,
                        trackCount = songs.size
                    )
                    return@withContext OnlinePlaylistDetail(playlist, songs)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Fetch NetEase playlist detail failed: ${e.message}")
        }
        return@withContext null
    }

    suspend fun fetchHotToplists(): List<OnlinePlaylist> = withContext(Dispatchers.IO) {
        // 固定的 4 个网易云官方榜单
        listOf(
            OnlinePlaylist(
                id = "3778678",
                platform = OnlinePlatform.NETEASE,
                title = "网易云热歌榜",
                coverUrl = "https://p1.music.126.net/GHztPPOa8iU0G0mPqj05cw==/109951167440406836.jpg",
                description = "云音乐热歌榜，由真实播放量排序，每周四更新",
                trackCount = 200
            ),
            OnlinePlaylist(
                id = "3779629",
                platform = OnlinePlatform.NETEASE,
                title = "网易云新歌榜",
                coverUrl = "https://p1.music.126.net/N2HO5xfYEqyv8qGKn4Cq8A==/109951166952388464.jpg",
                description = "云音乐新歌榜，每日推荐最新流行歌曲",
                trackCount = 100
            ),
            OnlinePlaylist(
                id = "19723756",
                platform = OnlinePlatform.NETEASE,
                title = "网易云飙升榜",
                coverUrl = "https://p1.music.126.net/DrRIg6Cr80YngTVtdYnrQQ==/109951166952701058.jpg",
                description = "云音乐飙升榜，每日更新涨势最快的歌曲",
                trackCount = 100
            ),
            OnlinePlaylist(
                id = "2884035",
                platform = OnlinePlatform.NETEASE,
                title = "网易原创歌曲榜",
                coverUrl = "https://p1.music.126.net/sBzD11nforcuh1jdLSgX7g==/18740076185638788.jpg",
                description = "网易原创音乐人独家力作，每周四更新",
                trackCount = 100
            )
        )
    }

    suspend fun search(keyword: String, page: Int = 1, pageSize: Int = 30): List<Song> = withContext(Dispatchers.IO) {
        // A blank keyword returns immediately without a request.
        if (keyword.trim().isEmpty()) return@withContext emptyList()
        try {
            val encodedKey = URLEncoder.encode(keyword.trim(), "UTF-8")
            // Pages are 1-based. Page 1 gives offset 0, and page 3 with 30 per page gives offset
            // 60.
            val offset = (page - 1) * pageSize
            val urlStr = "https://music.163.com/api/search/get/web?csrf_token=&hlpretag=&hlposttag=&s=$encodedKey&type=1&offset=$offset&total=true&limit=$pageSize"
            val request = Request.Builder()
                .url(urlStr)
                .header("User-Agent", USER_AGENT)
                .header("Referer", REFERER)
                .build()

            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val body = response.body?.string() ?: ""
                    val json = JSONObject(body)
                    // Missing "result" or "songs" objects yield an empty list rather than null.
                    val result = json.optJSONObject("result") ?: return@withContext emptyList()
                    val songs = result.optJSONArray("songs") ?: return@withContext emptyList()

                    val list = mutableListOf<Song>()
                    for (i in 0 until songs.length()) {
                        val track = songs.getJSONObject(i)
                        val id = track.optLong("id", 0L)
                        if (id <= 0L) continue

                        val name = track.optString("name").trim()
                        val artists = track.optJSONArray("artists")
                        val artistsBuilder = StringBuilder()
                        if (artists != null) {
                            for (j in 0 until artists.length()) {
                                if (j > 0) artistsBuilder.append(" / ")
                                val artistObj = artists.getJSONObject(j)
                                artistsBuilder.append(artistObj.optString("name"))
                            }
                        }
                        val artistStr = artistsBuilder.toString().ifBlank { "未知歌手" }
                        val album = track.optJSONObject("album")
                        val albumName = album?.optString("name") ?: ""
                        val albumStr = if (albumName.isBlank()) "网易云单曲" else albumName
                        val durationMs = track.optLong("duration", 0L)
                        // Uses the album picture when present and non-blank. Otherwise it tries
                        // the album artist's img1v1Url. With no album object at all, albumArtUri
                        // stays null.
                        val picUrl = album?.optString("picUrl")?.takeIf { it.isNotBlank() }
                            ?: album?.optJSONObject("artist")?.optString("img1v1Url")
                        val syntheticId = -kotlin.math.abs("wy_$id".hashCode().toLong()).coerceAtLeast(1L)
                        // A missing fee counts as 0. Free tracks get "?free=1" on their filePath,
                        // which resolveStream and fetchLyrics strip off again.
                        val isFree = track.optInt("fee", 0) == 0
                        val streamUrl = "https://music.163.com/song/media/outer/url?id=$id.mp3"

                        list.add(
                            Song(
                                id = syntheticId,
                                title = name,
                                artist = artistStr,
                                album = "$albumStr · [网易云]",
                                durationMs = durationMs,
                                uri = Uri.parse(streamUrl),
                                albumArtUri = picUrl?.let { Uri.parse(it) },
                                filePath = if (isFree) "online://netease/$id?free=1" else "online://netease/$id"
                            )
                        )
                    }
                    // May be empty when every entry had a non-positive id. A non-2xx status skips
                    // this block and reaches the empty list at the end.
                    return@withContext list
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Search NetEase failed: ${e.message}")
        }
        return@withContext emptyList()
    }
}
