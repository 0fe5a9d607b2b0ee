/*
 * Dispatches each Request by host and path to a handler that builds the reply (JSON, text,
 * redirect or file bytes) from the Catalog. route tries its cases top to bottom, so the /audio/
 * prefix wins on any host, cover hosts come before the per-platform hosts, and /login on a login
 * host comes before the NetEase branch. Search handlers cut Catalog.search hits with page, and
 * playlist handlers keep only songs that carry the platform's id field. Links built by audioUrl
 * point back at /audio/, so fetching one lands in audio. QQ counts as logged in only when a uin or
 * wxuin cookie equals the catalog's qqUser uin.
 */
package standin

import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stands for the platforms' endpoints (hosts and paths as the app's sources call them), each
 * answered from the catalog in the JSON shape the app's code reads.
 */
internal class Routes(private val c: Catalog) {
    companion object {
        /** Cover hosts: every picture there is the same small square. */
        val IMAGE_HOSTS = setOf("y.gtimg.cn", "p1.music.126.net", "i0.hdslb.com", "imge.kugou.com", "img4.kuwo.cn", "i.ytimg.com")
    }

    fun route(r: Request): Response = when {
        r.path.startsWith("/audio/") -> audio(r)
        // Every path on these hosts gets the same cover.png bytes, whatever picture the path
        // names, unlike the real image CDNs, which serve a different image for each path.
        r.host in IMAGE_HOSTS -> Response(200, "image/png", java.io.File(c.audioDir.parentFile, "cover.png").readBytes())
        r.path == "/login" && r.host in LoginRoutes.LOGIN_HOSTS -> LoginRoutes.loginPage(c)
        r.host == "music.163.com" -> netease(r)
        r.host == "u.y.qq.com" && r.path == "/cgi-bin/musicu.fcg" -> qqRpc(r)
        r.host == "c.y.qq.com" && r.path == "/splcloud/fcgi-bin/smartbox_new.fcg" -> LyricsRoutes.qqSmartbox(c, r)
        r.host == "c.y.qq.com" -> qqClassic(r)
        r.host == "lrclib.net" && r.path == "/api/search" -> LyricsRoutes.lrclibSearch(c, r)
        r.host == "api.bilibili.com" -> bilibili(r)
        r.host == "www.youtube.com" && r.path.startsWith("/youtubei/v1/") -> youtube(r)
        r.host == "songsearch.kugou.com" && r.path == "/song_search_v2" -> kugouSearch(r)
        r.host == "m.kugou.com" && r.path == "/app/i/getSongInfo.php" -> kugouPlayInfo(r)
        r.host == "search.kuwo.cn" && r.path == "/r.s" -> kuwoSearch(r)
        r.host == "antiserver.kuwo.cn" && r.path == "/anti.s" -> kuwoUrl(r)
        r.host == "api.injahow.cn" || r.host == "api.resolver.example" -> meting(r)
        r.host == "oiapi.net" -> oiapi(r)
        r.host == "mcp.music-mirror.example" -> kuwoMirror(r)
        r.host == "www.ximalaya.com" -> Response.text(System.currentTimeMillis().toString())
        r.host == "music-source.example" -> customSource(r)
        else -> Response.notFound
    }

    // ---- audio files, served on any CDN host -------------------------------------------------
    private fun audio(r: Request): Response {
        val file = c.audio(r.path.removePrefix("/audio/")) ?: return Response.notFound
        return Response(200, "audio/ogg", file.readBytes())
    }

    private fun audioUrl(host: String, song: JSONObject, https: Boolean = false) =
        "${if (https) "https" else "http"}://$host/audio/${song.optString("audio")}"

    private fun cover(host: String, song: JSONObject) = "https://$host/cover/${song.optString("key")}.jpg"

    // ---- NetEase -------------------------------------------------------------------------------
    private fun neteaseTrack(s: JSONObject) = JSONObject()
        .put("id", s.getLong("netease"))
        .put("name", s.getString("title"))
        .put("duration", s.getLong("durationSec") * 1000)
        .put("fee", if (s.optBoolean("free")) 0 else 1)
        .put("artists", JSONArray().put(JSONObject().put("name", s.getString("artist"))))
        .put("album", JSONObject().put("name", s.getString("album")).put("picUrl", cover("p1.music.126.net", s)))

    private fun netease(r: Request): Response = when (r.path) {
        "/api/search/get/web" -> {
            val hits = c.search("netease", r.q("s"))
            val offset = r.q("offset").toIntOrNull() ?: 0
            val limit = r.q("limit").toIntOrNull() ?: 30
            Response.json(JSONObject().put("code", 200).put("result", JSONObject()
                .put("songCount", hits.size)
                .put("songs", JSONArray(hits.page(offset, limit).map { neteaseTrack(it) }))))
        }
        "/api/playlist/detail" -> {
            val p = c.playlist("netease", r.q("id"))
            if (p == null) Response.json(JSONObject().put("code", 404).put("msg", "playlist not found"))
            else Response.json(JSONObject().put("code", 200).put("result", JSONObject()
                .put("id", p.getString("id")).put("name", p.getString("title"))
                .put("coverImgUrl", "https://p1.music.126.net/playlist/${p.getString("id")}.jpg")
                .put("description", p.optString("description")).put("playCount", p.optLong("playCount"))
                .put("tracks", JSONArray(c.playlistSongs(p).filter { it.has("netease") }.map { neteaseTrack(it) }))))
        }
        "/api/song/lyric" -> {
            val s = c.byId("netease", r.q("id"))
            val body = JSONObject().put("code", 200)
            if (s != null) {
                body.put("lrc", JSONObject().put("lyric", s.optString("lrc")))
                body.put("tlyric", JSONObject().put("lyric", s.optString("trans")))
            }
            Response.json(body)
        }
        // The weapi form is encrypted for NetEase's own RSA key, which the stand-in cannot read, so it
        // answers as for a track without a link and the app goes on to the outer link.
        "/weapi/song/enhance/player/url/v1" ->
            Response.json(JSONObject().put("code", 200).put("data", JSONArray().put(JSONObject().put("url", JSONObject.NULL).put("code", 404))))
        "/song/media/outer/url" -> {
            val s = c.byId("netease", r.q("id").removeSuffix(".mp3"))
            Response.redirect(if (s != null) audioUrl("m701.music.126.net", s) else "https://music.163.com/404")
        }
        else -> Response.notFound
    }

    // ---- QQ Music: musicu.fcg, one module call per request key ---------------------------------
    private fun qqSong(s: JSONObject) = JSONObject()
        .put("mid", s.getString("qq"))
        .put("name", s.getString("title"))
        .put("interval", s.getLong("durationSec"))
        .put("singer", JSONArray().put(JSONObject().put("name", s.getString("artist"))))
        .put("album", JSONObject().put("mid", "alb" + s.getString("qq")).put("name", s.getString("album")))
        .put("pay", JSONObject().put("payplay", if (s.optBoolean("free")) 0 else 1).put("pay_month", 0))
        .put("file", JSONObject().put("size_try", 0))

    private fun qqLoggedInUin(r: Request): String? {
        val uin = Regex("(?:^|;\\s*)(?:wxuin|uin)=o?(\\d+)").find(r.cookie)?.groupValues?.get(1) ?: return null
        return uin.takeIf { it == c.root.getJSONObject("qqUser").getString("uin") }
    }

    private fun qqRpc(r: Request): Response {
        val data = JSONObject(r.q("data"))
        val out = JSONObject().put("code", 0)
        for (key in data.keys().asSequence().toList()) {
            if (key == "comm") continue
            val call = data.getJSONObject(key)
            val param = call.optJSONObject("param") ?: JSONObject()
            val result = qqModule(call.optString("module"), call.optString("method"), param, r)
            out.put(key, if (result == null) JSONObject().put("code", 2001) else JSONObject().put("code", 0).put("data", result))
        }
        return Response.json(out)
    }

    private fun qqPlaylistHeader(p: JSONObject) = JSONObject()
        .put("title", p.getString("title")).put("picurl", "https://y.gtimg.cn/music/photo_new/diss_${p.getString("id")}.jpg")
        .put("desc", p.optString("description")).put("host_nick", p.optString("creator"))
        .put("songnum", c.playlistSongs(p).count { it.has("qq") }).put("listennum", p.optLong("playCount"))

    private fun qqModule(module: String, method: String, param: JSONObject, r: Request): JSONObject? = when ("$module/$method") {
        "music.search.SearchCgiService/DoSearchForQQMusicDesktop" -> {
            val size = param.optInt("num_per_page", 20)
            val page = param.optInt("page_num", 1)
            val hits = c.search("qq", param.optString("query"))
            JSONObject().put("body", JSONObject().put("song", JSONObject()
                .put("list", JSONArray(hits.page((page - 1) * size, size).map { qqSong(it) }))))
                .put("meta", JSONObject().put("sum", hits.size))
        }
        "vkey.GetVkeyServer/CgiGetVkey" -> {
            val mid = param.optJSONArray("songmid")?.optString(0).orEmpty()
            val s = c.byId("qq", mid)
            JSONObject().put("sip", JSONArray().put("http://ws.stream.qqmusic.qq.com/"))
                .put("midurlinfo", JSONArray().put(JSONObject().put("songmid", mid)
                    .put("purl", if (s != null && s.optBoolean("free")) "audio/${s.optString("audio")}" else "")))
        }
        "music.musichallSong.PlayLyricInfo/GetPlayLyricInfo" -> {
            val s = c.byId("qq", param.optString("songMid"))
            if (s == null) JSONObject().put("lyric", "")
            else JSONObject()
                .put("lyric", Base64.getEncoder().encodeToString((if (s.optBoolean("qrc")) qrc(s) else s.optString("lrc")).toByteArray()))
                .put("trans", s.optString("trans").takeIf { it.isNotBlank() }?.let { Base64.getEncoder().encodeToString(it.toByteArray()) } ?: "")
        }
        "playlist.HotRecommendServer/get_hot_recommend" -> JSONObject().put("v_hot", JSONArray(
            c.root.getJSONArray("qqHotRecommend").strings().mapNotNull { c.playlist("qq", it) }.map { p ->
                JSONObject().put("content_id", p.getString("id").toLong()).put("title", p.getString("title"))
                    .put("cover", "https://y.gtimg.cn/music/photo_new/diss_${p.getString("id")}.jpg")
                    .put("rcmdtemplate", p.optString("description")).put("listen_num", p.optLong("playCount"))
            }))
        "recommend.RecommendFeedServer/get_recommend_feed" -> {
            if (qqLoggedInUin(r) == null) null
            else JSONObject().put("v_shelf", JSONArray().put(JSONObject().put("v_niche", JSONArray().put(JSONObject()
                .put("v_card", JSONArray().put(JSONObject().put("jumptype", 10014).put("id", c.root.getString("qqDaily"))
                    .put("title", "每日30首").put("extra_info", JSONObject().put("moduleID", "recforyou_daily"))))))))
        }
        "mb_track_radio_svr/get_radio_track" -> {
            // Returns the first num catalog songs that have a qq id, in catalog order, whatever
            // station the param asks for, unlike QQ's radio service, whose tracks depend on the
            // requested radio.
            val num = param.optInt("num", 15)
            JSONObject().put("tracks", JSONArray(c.songs.filter { it.has("qq") }.take(num).map { qqSong(it) }))
        }
        "music.musicasset.PlaylistFavRead/CgiGetPlaylistFavInfo" -> {
            if (qqLoggedInUin(r) == null || param.optString("uin") != c.root.getJSONObject("qqUser").getString("uin")) null
            else {
                val favs = c.root.getJSONObject("qqUser").getJSONArray("favorites").strings().mapNotNull { c.playlist("qq", it) }
                JSONObject().put("v_list", JSONArray(favs.page(param.optInt("offset"), param.optInt("size", 30)).map { p ->
                    JSONObject().put("dissid", p.getString("id").toLong()).put("dissname", p.getString("title"))
                        .put("picurl", "https://y.gtimg.cn/music/photo_new/diss_${p.getString("id")}.jpg")
                        .put("songnum", c.playlistSongs(p).size).put("creator", JSONObject().put("nick", p.optString("creator")))
                })).put("total", favs.size)
            }
        }
        "musicToplist.ToplistInfoServer/GetAll" -> JSONObject().put("group", JSONArray().put(JSONObject()
            .put("groupName", "巅峰榜").put("toplist", JSONArray(c.root.getJSONArray("qqToplists").objects().map { t ->
                JSONObject().put("topId", t.getInt("topId")).put("title", t.getString("title"))
                    .put("headPicUrl", "https://y.gtimg.cn/music/photo_new/top_${t.getInt("topId")}.jpg")
                    .put("intro", t.optString("intro")).put("totalNum", t.getJSONArray("songs").length())
                    .put("listenNum", t.optLong("listenNum")).put("period", t.optString("period"))
            }))))
        "musicToplist.ToplistInfoServer/GetDetail" -> {
            val t = c.root.getJSONArray("qqToplists").objects().firstOrNull { it.getInt("topId") == param.optInt("topid") }
            if (t == null) null
            else {
                val songs = t.getJSONArray("songs").strings().mapNotNull { c.song(it) }.filter { it.has("qq") }
                JSONObject().put("data", JSONObject().put("topId", t.getInt("topId")).put("title", t.getString("title"))
                    .put("headPicUrl", "https://y.gtimg.cn/music/photo_new/top_${t.getInt("topId")}.jpg")
                    .put("intro", t.optString("intro")).put("listenNum", t.optLong("listenNum")).put("period", t.optString("period")))
                    .put("songInfoList", JSONArray(songs.page(param.optInt("offset"), param.optInt("num", 100)).map { qqSong(it) }))
            }
        }
        "MvService.MvInfoProServer/GetAllocMvInfo" -> JSONObject().put("list", JSONArray(
            c.root.getJSONArray("mvs").objects().page(param.optInt("start"), param.optInt("size", 30)).map { mv ->
                JSONObject().put("vid", mv.getString("vid")).put("title", mv.getString("title"))
                    .put("picurl", "https://y.gtimg.cn/music/photo_new/mv_${mv.getString("vid")}.jpg")
                    .put("duration", mv.getLong("durationSec"))
                    .put("singers", JSONArray().put(JSONObject().put("name", mv.getString("artist"))))
            }))
        "Music.SingerListServer/get_singer_list" -> {
            fun matches(a: JSONObject, field: String) = param.optInt(field, -100).let { it == -100 || a.optInt(field) == it }
            val all = c.root.getJSONArray("artists").objects().filter { matches(it, "area") && matches(it, "sex") && matches(it, "genre") }
            JSONObject().put("total", all.size).put("singerlist", JSONArray(all.page(param.optInt("sin"), 80).map { a ->
                JSONObject().put("singer_mid", a.getString("mid")).put("singer_name", a.getString("name"))
                    .put("singer_id", a.getLong("id")).put("singer_pic", "https://y.gtimg.cn/music/photo_new/T001R300x300M000${a.getString("mid")}.jpg")
            }))
        }
        "music.srfDissInfo.aiDissInfo/uniform_get_Dissinfo" -> {
            val p = c.playlist("qq", param.optString("disstid"))
            if (p == null) JSONObject().put("subcode", 4000)
            else {
                val songs = c.playlistSongs(p).filter { it.has("qq") }
                JSONObject().put("subcode", 0).put("dirinfo", qqPlaylistHeader(p))
                    .put("songlist", JSONArray(songs.page(param.optInt("song_begin"), param.optInt("song_num", 100)).map { qqSong(it) }))
            }
        }
        "playlist.PlayListPlazaServer/get_playlist_by_tag" -> {
            val category = param.optString("id")
            val all = c.root.getJSONArray("playlists").objects().filter { p ->
                p.optString("platform") == "qq" && p.has("categories") &&
                    (category == "10000000" || p.getJSONArray("categories").strings().contains(category))
            }
            JSONObject().put("total", all.size).put("v_playlist", JSONArray(all.page(param.optInt("sin"), param.optInt("size", 30)).map { p ->
                JSONObject().put("tid", p.getString("id").toLong()).put("title", p.getString("title"))
                    .put("cover_url_medium", "https://y.gtimg.cn/music/photo_new/diss_${p.getString("id")}.jpg")
                    .put("access_num", p.optLong("playCount")).put("song_cnt", c.playlistSongs(p).size)
                    .put("desc", p.optString("description")).put("creator_info", JSONObject().put("nick", p.optString("creator")))
            }))
        }
        else -> null
    }

    /** The song's LRC as a QRC document: word-timed lines "[start,duration]word(start,duration)". */
    private fun qrc(s: JSONObject): String {
        val lines = s.optString("lrc").lines().mapNotNull { line ->
            val m = Regex("^\\[(\\d+):(\\d+)\\.(\\d+)](.*)").find(line) ?: return@mapNotNull null
            // The third group is scaled by 10 as hundredths of a second, so "[01:02.50]a b" gives
            // start 62500. Unlike real QRC, where each word carries its own timing, every line
            // here gets a fixed 1000 ms duration. Each word gets 200 ms and starts 200 ms after
            // the previous one, giving "[62500,1000]a(62500,200) b(62700,200)".
            val start = m.groupValues[1].toLong() * 60_000 + m.groupValues[2].toLong() * 1000 + m.groupValues[3].toLong() * 10
            val words = m.groupValues[4].split(" ").filter { it.isNotEmpty() }
            "[$start,1000]" + words.mapIndexed { i, w -> "${if (i > 0) " " else ""}$w(${start + i * 200},200)" }.joinToString("")
        }
        val content = lines.joinToString("&#10;")
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><QrcInfos><LyricInfo LyricCount=\"1\"><Lyric_1 LyricType=\"1\" LyricContent=\"$content\"/></LyricInfo></QrcInfos>"
    }

    // ---- QQ Music: classic c.y.qq.com endpoints --------------------------------------------------
    private fun qqClassic(r: Request): Response = when (r.path) {
        "/qzone/fcg-bin/fcg_ucc_getcdinfo_byids_cp.fcg" -> {
            val p = c.playlist("qq", r.q("disstid"))
            if (p == null) Response.json(JSONObject().put("code", 0).put("cdlist", JSONArray()))
            else Response.json(JSONObject().put("code", 0).put("cdlist", JSONArray().put(JSONObject()
                .put("dissname", p.getString("title")).put("logo", "https://y.gtimg.cn/music/photo_new/diss_${p.getString("id")}.jpg")
                .put("desc", p.optString("description"))
                .put("songlist", JSONArray(c.playlistSongs(p).filter { it.has("qq") }.map { qqSong(it) })))))
        }
        "/lyric/fcgi-bin/fcg_query_lyric_new.fcg" -> {
            val s = c.byId("qq", r.q("songmid"))
            val body = JSONObject().put("retcode", if (s == null) -1901 else 0).put("lyric", s?.optString("lrc").orEmpty())
                .put("trans", s?.optString("trans").orEmpty())
            Response.text("MusicJsonCallback($body)")
        }
        "/splcloud/fcgi-bin/fcg_get_diss_tag_conf.fcg" -> Response.json(JSONObject().put("code", 0).put("data", JSONObject()
            .put("categories", JSONArray(c.root.getJSONArray("qqCategories").objects().map { g ->
                JSONObject().put("categoryGroupName", g.getString("group")).put("items", JSONArray(g.getJSONArray("items").objects().map { i ->
                    JSONObject().put("categoryId", i.getString("id").toInt()).put("categoryName", i.getString("name")).put("usable", true)
                }))
            }))))
        "/rsc/fcgi-bin/fcg_get_profile_homepage.fcg" -> {
            val uin = qqLoggedInUin(r)
            if (uin == null || r.q("uin") != uin) Response.json(JSONObject().put("code", 1000).put("msg", "not logged in"))
            else {
                val user = c.root.getJSONObject("qqUser")
                val liked = c.playlist("qq", user.getString("liked"))!!
                Response.json(JSONObject().put("code", 0).put("data", JSONObject()
                    .put("mymusic", JSONArray().put(JSONObject().put("id", liked.getString("id")).put("title", liked.getString("title"))
                        .put("num", c.playlistSongs(liked).size).put("pic", "https://y.gtimg.cn/music/photo_new/liked.jpg")))
                    .put("mydiss", JSONObject().put("list", JSONArray(user.getJSONArray("created").strings().mapNotNull { c.playlist("qq", it) }.map { p ->
                        JSONObject().put("dissid", p.getString("id")).put("title", p.getString("title"))
                            .put("pic", "https://y.gtimg.cn/music/photo_new/diss_${p.getString("id")}.jpg").put("num", c.playlistSongs(p).size)
                    })))))
            }
        }
        else -> Response.notFound
    }

    // ---- Bilibili --------------------------------------------------------------------------------
    private fun bilibili(r: Request): Response = when (r.path) {
        "/x/web-interface/search/type" -> {
            val hits = c.search("bvid", r.q("keyword"))
            val size = r.q("pagesize").toIntOrNull() ?: 20
            val page = r.q("page").toIntOrNull() ?: 1
            Response.json(JSONObject().put("code", 0).put("data", JSONObject().put("numResults", hits.size)
                .put("result", JSONArray(hits.page((page - 1) * size, size).map { s ->
                    val d = s.getLong("durationSec")
                    JSONObject().put("bvid", s.getString("bvid"))
                        .put("title", "<em class=\"keyword\">${s.getString("title")}</em>")
                        .put("author", s.getString("artist")).put("pic", "//i0.hdslb.com/bfs/archive/${s.getString("key")}.jpg")
                        .put("duration", "${d / 60}:${"%02d".format(d % 60)}")
                }))))
        }
        "/x/web-interface/ranking/v2" -> Response.json(JSONObject().put("code", 0).put("data", JSONObject()
            .put("list", JSONArray(c.songs.filter { it.has("bvid") }.map { s ->
                JSONObject().put("bvid", s.getString("bvid")).put("title", s.getString("title"))
                    .put("owner", JSONObject().put("name", s.getString("artist")))
                    .put("pic", "https://i0.hdslb.com/bfs/archive/${s.getString("key")}.jpg").put("duration", s.getLong("durationSec"))
            }))))
        "/x/web-interface/view" -> {
            val s = c.byId("bvid", r.q("bvid"))
            if (s == null) Response.json(JSONObject().put("code", -404).put("message", "啥都木有"))
            else Response.json(JSONObject().put("code", 0).put("data", JSONObject().put("bvid", s.getString("bvid"))
                .put("cid", 900000L + c.songs.indexOf(s))
                .put("pages", JSONArray().put(JSONObject().put("cid", 900000L + c.songs.indexOf(s))))))
        }
        "/x/player/playurl" -> {
            val s = c.byId("bvid", r.q("bvid"))
            if (s == null || r.q("cid") != (900000L + c.songs.indexOf(s)).toString()) Response.json(JSONObject().put("code", -404))
            else Response.json(JSONObject().put("code", 0).put("data", JSONObject().put("dash", JSONObject()
                .put("audio", JSONArray()
                    .put(JSONObject().put("id", 30216).put("bandwidth", 67000).put("baseUrl", audioUrl("upos-sz-mirrorcos.bilivideo.com", s, true) + "?q=64"))
                    .put(JSONObject().put("id", 30280).put("bandwidth", 190000).put("baseUrl", audioUrl("upos-sz-mirrorcos.bilivideo.com", s, true)))))))
        }
        "/x/web-interface/nav" -> Response.json(JSONObject().put("code", -101).put("message", "账号未登录"))
        else -> Response.notFound
    }

    // ---- YouTube InnerTube -------------------------------------------------------------------------
    private fun runs(text: String) = JSONObject().put("runs", JSONArray().put(JSONObject().put("text", text)))
    private fun thumbs(s: JSONObject) = JSONObject().put("thumbnails", JSONArray()
        .put(JSONObject().put("url", "https://i.ytimg.com/vi/${s.getString("yt")}/hqdefault.jpg")))

    private fun youtube(r: Request): Response {
        val body = JSONObject(r.body.ifBlank { "{}" })
        return when (r.path.removePrefix("/youtubei/v1/")) {
            "search" -> {
                val videos = c.search("yt", body.optString("query")).map { s ->
                    val d = s.getLong("durationSec")
                    JSONObject().put("videoRenderer", JSONObject().put("videoId", s.getString("yt")).put("title", runs(s.getString("title")))
                        .put("ownerText", runs(s.getString("artist"))).put("lengthText", JSONObject().put("simpleText", "${d / 60}:${"%02d".format(d % 60)}"))
                        .put("thumbnail", thumbs(s)))
                }
                Response.json(JSONObject().put("contents", JSONObject().put("twoColumnSearchResultsRenderer", JSONObject()
                    .put("primaryContents", JSONObject().put("sectionListRenderer", JSONObject().put("contents", JSONArray()
                        .put(JSONObject().put("itemSectionRenderer", JSONObject().put("contents", JSONArray(videos))))))))))
            }
            "browse" -> {
                // Ignores the browseId the body asks for and lists every catalog song that has a
                // yt id, unlike InnerTube, whose browse answer depends on the requested browseId.
                val videos = c.songs.filter { it.has("yt") }.map { s ->
                    JSONObject().put("playlistVideoRenderer", JSONObject().put("videoId", s.getString("yt")).put("title", runs(s.getString("title")))
                        .put("shortBylineText", runs(s.getString("artist"))).put("lengthSeconds", s.getLong("durationSec").toString())
                        .put("thumbnail", thumbs(s)))
                }
                Response.json(JSONObject().put("contents", JSONObject().put("twoColumnBrowseResultsRenderer", JSONObject()
                    .put("tabs", JSONArray().put(JSONObject().put("tabRenderer", JSONObject().put("content", JSONObject()
                        .put("sectionListRenderer", JSONObject().put("contents", JSONArray().put(JSONObject()
                            .put("itemSectionRenderer", JSONObject().put("contents", JSONArray().put(JSONObject()
                                .put("playlistVideoListRenderer", JSONObject().put("contents", JSONArray(videos))))))))))))))))
            }
            "player" -> {
                val s = c.byId("yt", body.optString("videoId"))
                if (s == null) Response.json(JSONObject().put("playabilityStatus", JSONObject().put("status", "ERROR")))
                else Response.json(JSONObject().put("playabilityStatus", JSONObject().put("status", "OK"))
                    .put("streamingData", JSONObject().put("adaptiveFormats", JSONArray()
                        .put(JSONObject().put("itag", 137).put("mimeType", "video/mp4").put("bitrate", 4000000).put("url", "https://rr1---sn-stand-in.googlevideo.com/video"))
                        .put(JSONObject().put("itag", 251).put("mimeType", "audio/webm; codecs=\"opus\"").put("bitrate", 160000)
                            .put("approxDurationMs", (s.getLong("durationSec") * 1000).toString())
                            .put("url", audioUrl("rr1---sn-stand-in.googlevideo.com", s, true))))))
            }
            else -> Response.notFound
        }
    }

    // ---- KuGou / Kuwo ------------------------------------------------------------------------------
    private fun kugouSearch(r: Request): Response {
        val hits = c.search("kugou", r.q("keyword"))
        val size = r.q("pagesize").toIntOrNull() ?: 20
        val page = r.q("page").toIntOrNull() ?: 1
        return Response.json(JSONObject().put("status", 1).put("data", JSONObject().put("total", hits.size)
            .put("lists", JSONArray(hits.page((page - 1) * size, size).map { s ->
                JSONObject().put("FileHash", s.getString("kugou")).put("SongName", s.getString("title"))
                    .put("Duration", s.getLong("durationSec")).put("Privilege", if (s.optBoolean("free")) 0 else 10)
                    .put("PayType", if (s.optBoolean("free")) 0 else 3).put("SingerName", s.getString("artist"))
                    .put("AlbumName", s.getString("album")).put("Image", "http://imge.kugou.com/stdmusic/{size}/${s.getString("key")}.jpg")
            }))))
    }

    private fun kugouPlayInfo(r: Request): Response {
        val s = c.byId("kugou", r.q("hash")) ?: return Response.json(JSONObject().put("status", 0).put("error", "hash not found"))
        return Response.json(JSONObject().put("status", 1).put("url", audioUrl("webfs.kugou.com", s)).put("timeLength", s.getLong("durationSec")))
    }

    private fun kuwoSearch(r: Request): Response {
        val hits = c.search("kuwo", r.q("all"))
        val rn = r.q("rn").toIntOrNull() ?: 20
        val pn = r.q("pn").toIntOrNull() ?: 0
        val list = hits.page(pn * rn, rn).joinToString(",") { s ->
            "{'MUSICRID':'MUSIC_${s.getString("kuwo")}','SONGNAME':'${s.getString("title")}','ARTIST':'${s.getString("artist")}'," +
                "'ALBUM':'${s.getString("album")}','DURATION':'${s.getLong("durationSec")}','PAY':'${if (s.optBoolean("free")) "0" else "16515324"}'," +
                "'web_albumpic_short':'120/s3s/${s.getString("key")}.jpg'}"
        }
        return Response.text("{'TOTAL':'${hits.size}','abslist':[$list]}")
    }

    private fun kuwoUrl(r: Request): Response {
        val s = c.byId("kuwo", r.q("rid"))
        return if (s == null) Response.text("") else Response.text(audioUrl("other.web.kuwo.cn", s))
    }

    private fun kuwoMirror(r: Request): Response {
        val s = c.byId("kuwo", r.q("id"))
        return if (s == null) Response.text("") else Response.text(audioUrl("other.web.kuwo.cn", s))
    }

    // ---- third-party resolvers ---------------------------------------------------------------------
    private fun meting(r: Request): Response {
        val field = when (r.q("server")) {
            "netease" -> "netease"
            "tencent" -> "qq"
            "kugou" -> "kugou"
            "kuwo" -> "kuwo"
            else -> ""
        }
        val s = c.byId(field, r.q("id")) ?: return Response.json(JSONObject().put("url", ""), 404)
        return Response.redirect(audioUrl("m701.music.126.net", s))
    }

    // ---- custom JS music source (stubs/web/custom-source.js) and its /url lookup -------------------
    private fun customSource(r: Request): Response = when (r.path) {
        "/custom-source.js", "/latest.js" -> {
            val script = java.io.File(c.audioDir.parentFile.parentFile, "web/custom-source.js")
            if (script.isFile) Response(200, "application/javascript;charset=utf-8", script.readBytes()) else Response.notFound
        }
        "/url" -> {
            val field = mapOf("wy" to "netease", "tx" to "qq", "kg" to "kugou", "kw" to "kuwo", "bili" to "bvid", "ytmusic" to "yt")[r.q("source")]
            val s = field?.let { c.byId(it, r.q("id")) }
            if (s == null) Response.json(JSONObject().put("code", 404).put("msg", "no url"))
            else Response.json(JSONObject().put("code", 200).put("url", audioUrl("other.web.kuwo.cn", s)))
        }
        else -> Response.notFound
    }

    private fun oiapi(r: Request): Response {
        val s = c.byId("netease", r.q("id")) ?: return Response.json(JSONObject().put("code", 0).put("message", "not found"))
        return Response.json(JSONObject().put("code", 1).put("data", JSONObject().put("url", audioUrl("m701.music.126.net", s))))
    }
}
