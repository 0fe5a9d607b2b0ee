package standin

import org.json.JSONArray
import org.json.JSONObject

/**
 * Stands for the lyrics endpoints the lyrics searcher calls: LRCLIB's search (lrclib.net
 * /api/search) and QQ Music's smartbox keyword search (c.y.qq.com), answered from the catalog.
 */
internal object LyricsRoutes {
    private fun words(text: String) = text.lowercase().split(" ", "\u3000").filter { it.isNotBlank() }

    /** Songs with lyrics whose title holds every word of track_name and artist every word of artist_name. */
    fun lrclibSearch(c: Catalog, r: Request): Response {
        val title = words(r.q("track_name"))
        val artist = words(r.q("artist_name"))
        if (title.isEmpty() && artist.isEmpty()) return Response.json(JSONObject().put("message", "missing query"), 400)
        val hits = c.songs.withIndex().filter { (_, s) ->
            s.has("lrc") &&
                title.all { s.optString("title").lowercase().contains(it) } &&
                artist.all { s.optString("artist").lowercase().contains(it) }
        }
        return Response.json(JSONArray(hits.map { (index, s) ->
            val lrc = s.getString("lrc")
            JSONObject()
                .put("id", 9000 + index)
                .put("trackName", s.getString("title"))
                .put("artistName", s.getString("artist"))
                .put("albumName", s.optString("album"))
                .put("duration", s.getLong("durationSec"))
                .put("syncedLyrics", lrc)
                .put("plainLyrics", lrc.lines().joinToString("\n") { it.replace(Regex("\\[[^]]*]"), "") })
        }))
    }

    /** QQ's smartbox: the songs on QQ matching the key, as data.song.itemlist. */
    fun qqSmartbox(c: Catalog, r: Request): Response {
        val hits = c.search("qq", r.q("key"))
        val items = JSONArray(hits.map { s ->
            JSONObject().put("id", s.getString("qq").hashCode().toString()).put("mid", s.getString("qq"))
                .put("name", s.getString("title")).put("singer", s.getString("artist"))
        })
        return Response.json(JSONObject().put("code", 0).put("data", JSONObject()
            .put("song", JSONObject().put("count", hits.size).put("itemlist", items))))
    }
}
