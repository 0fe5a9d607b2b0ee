package standin

import java.io.File
import org.json.JSONObject

/**
 * Stands for the custom music source host (music-source.example: the script users import, and the
 * lookup that script calls for a song's stream URL) and for the providers' official web login
 * pages (/login on each login host), serving stubs/web/custom-source.js and stubs/web/login.html.
 */
internal object ScriptSourceRoutes {
    val LOGIN_HOSTS = setOf("music.163.com", "y.qq.com", "passport.bilibili.com", "music.youtube.com", "www.kugou.com", "www.kuwo.cn")

    /** The script's channel ids and the catalog field holding each platform's song id. */
    private val CHANNEL_FIELDS = mapOf("kw" to "kuwo", "wy" to "netease", "kg" to "kugou", "tx" to "qq")

    private fun webFile(c: Catalog, name: String) = File(c.audioDir.parentFile.parentFile, "web/$name")

    fun musicSource(c: Catalog, r: Request): Response = when (r.path) {
        "/custom-source.js", "/latest.js" ->
            Response(200, "application/javascript;charset=utf-8", webFile(c, "custom-source.js").readBytes())
        "/url" -> {
            val song = CHANNEL_FIELDS[r.q("source")]?.let { c.byId(it, r.q("id")) }
            if (song == null) Response.json(JSONObject().put("code", 404).put("msg", "song not found"))
            else Response.json(JSONObject().put("code", 200).put("url", "https://music-source.example/audio/${song.optString("audio")}"))
        }
        else -> Response.notFound
    }

    /** The login page, sent with a first cookie; its script stores the host's session cookie. */
    fun loginPage(c: Catalog): Response =
        Response(200, "text/html;charset=utf-8", webFile(c, "login.html").readBytes(), mapOf("Set-Cookie" to "__csrf=stub-csrf; Path=/"))
}
