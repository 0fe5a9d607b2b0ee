package com.dortenor.app.data.source.provider

import android.net.Uri
import android.util.Log
import kotlin.math.absoluteValue
import lyrics.Song
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class QQMusicSource(
    private val client: OkHttpClient
) {
    /**
     * Tries three sources in order: the toplist lookup for small numeric IDs, then
     * uniform_get_Dissinfo, then the legacy fcg endpoint. Returns null only when the legacy call
     * also yields nothing or throws.
     */
    suspend fun fetchPlaylistDetail(playlistId: String): OnlinePlaylistDetail? {
        // Numeric IDs below 1000 are toplists
        val idNum = playlistId.toIntOrNull()
        // A toplist result counts only if it has songs; an empty or null result falls through to
        // the playlist endpoints with the same ID.
        if (idNum != null && idNum < 1000) {
            val toplistDetail = fetchToplistDetail(playlistId)
            if (toplistDetail != null && toplistDetail.songs.isNotEmpty()) {
                return toplistDetail
            }
        }

        val auth = authCredentials
        // Non-digit characters are dropped before parsing. An ID with no digits, or one too long
        // for a Long, becomes 0 and skips straight to the legacy endpoint.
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
                        // Asks for at most the first 100 songs, starting at index 0.
                        put("song_num", 100)
                    })
                })
                payload.put("comm", JSONObject().apply {
                    put("g_tk", auth.gtk)
                    // A blank uin is sent as "0".
                    put("uin", auth.uin.ifBlank { "0" })
                    put("format", "json")
                    put("inCharset", "utf-8")
                    put("outCharset", "utf-8")
                    put("notice", 0)
                    put("platform", "h5")
                    put("needNewCode", 1)
                })

                // Credentials go to rpc only when logged in. "h5" matches the platform value set
                // in comm.
                val responseJson = rpc(payload.toString(), if (auth.isLoggedIn()) auth else null, "h5")
                val req0 = responseJson?.optJSONObject("req_0")
                val code = req0?.optInt("code", -1) ?: -1
                val data = req0?.optJSONObject("data")
                val subcode = data?.optInt("subcode", -1) ?: -1

                // A missing subcode (default -1) is accepted the same as 0.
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
                        // A missing or zero songnum falls back to the number of entries in this
                        // response, e.g. 100 when the list holds 100 songs.
                        val songCount = info.optInt("songnum").takeIf { it > 0 } ?: songList.length()
                        val playCount = info.optLong("listennum").takeIf { it > 0 }

                        val songs = mutableListOf<Song>()
                        for (i in 0 until songList.length()) {
                            val item = songList.getJSONObject(i)
                            val songMid = item.optString("mid").ifBlank { item.optString("songmid") }
                            if (songMid.isBlank()) continue
                            val songTitle = item.optString("name").ifBlank { item.optString("title").ifBlank { item.optString("songname") } }
                            // Removes the <em> highlight tags the service may wrap around matched
                            // text.
                            val title = songTitle.replace("<em>", "").replace("</em>", "").trim()
                            if (title.isBlank()) continue

                            val albumObj = item.optJSONObject("album")
                            val albumMid = albumObj?.optString("mid") ?: item.optString("albummid")
                            val albumTitle = albumObj?.optString("name") ?: item.optString("albumname") ?: "QQ音乐单曲"
                            val cleanAlbum = albumTitle.replace("<em>", "").replace("</em>", "").trim()
                            val durationSeconds = item.optLong("interval", 0L)
                            // interval is in seconds, e.g. 245 gives 245000 ms. When it is missing
                            // or zero, duration is used unchanged.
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

                            // An album mid made only of zeros is treated like no album, so the
                            // playlist cover is used instead.
                            val coverUrl = if (albumMid.isNullOrBlank() || albumMid == "00000000000000") {
                                cover.takeIf { it.isNotBlank() }
                            } else {
                                "https://y.gtimg.cn/music/photo_new/T002R300x300M000${albumMid}.jpg"
                            }

                            // Key is "qq_diss_<playlistId>_<songMid>", so the same song gets a
                            // different ID in each playlist. toLong() comes before absoluteValue,
                            // so Int.MIN_VALUE cannot stay negative. coerceAtLeast(1) keeps every
                            // ID at -1 or below. The legacy path builds the same key, so IDs match
                            // across both endpoints.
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

                        // If every entry was skipped, the code falls through to the legacy
                        // endpoint instead of returning an empty playlist.
                        if (songs.isNotEmpty()) {
                            Log.d("QQMusicSource", "QQMusic [PlaylistDetail] loaded via uniform_get_Dissinfo id=$playlistId count=${songs.size}")
                            return OnlinePlaylistDetail(
                                playlist = OnlinePlaylist(
                                    id = playlistId,
                                    platform = OnlinePlatform.QQ,
                                    name = name,
                                    coverUrl = cover,
                                    description = desc,
                                    playCount = playCount,
                                    songCount = songCount,
                                    creator = creatorName.ifBlank { null }
                                ),
                                songs = songs
                            )
                        }
                    }
                }
            } catch (error: Exception) {
                // Any exception here is logged and the legacy endpoint is tried next.
                Log.w("QQMusicSource", "QQMusic [PlaylistDetail] uniform_get_Dissinfo failed: ${error.message}, falling back to legacy")
            }
        }

        // Fall back to the legacy fcg_ucc_getcdinfo_byids_cp endpoint
        return try {
            // Uses the raw playlistId, not the digit-only form used above.
            val url = "https://c.y.qq.com/qzone/fcg-bin/fcg_ucc_getcdinfo_byids_cp.fcg" +
                "?type=1&json=1&utf8=1&onlysong=0&disstid=$playlistId&format=json&inCharset=utf8&outCharset=utf-8&new_format=1"
            val request = Request.Builder()
                .url(url)
                .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36")
                .header("Referer", "https://y.qq.com/")
                .apply {
                    // The Cookie header is sent only when one is stored, logged in or not.
                    if (auth.cookieHeader.isNotBlank()) {
                        header("Cookie", auth.cookieHeader)
                    }
                }
                .build()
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
                        name = name,
                        coverUrl = cover,
                        description = desc,
                        songCount = songs.size
                    ),
                    songs = songs
                )
            }
        } catch (error: Exception) {
            // Any exception, including malformed JSON, makes the whole lookup return null.
            Log.e("QQMusicSource", "Fetch QQMusic diss playlist detail failed: ${error.message}")
            null
        }
    }
}
