/*
 * Searches a remote endpoint for a cleaned artist and title keyword on the IO dispatcher and
 * returns SongInfo hits that have a cover. The body is read as text and its quote characters are
 * rewritten before parsing. Each abslist entry then gets a 500-pixel cover, and entries without a
 * picture are dropped. Any thrown error ends as an empty list.
 */
package music.search

import cleanup.SearchText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.MusicSource
import model.SearchQuery
import model.SongInfo
import org.json.JSONObject
import java.io.BufferedReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class KuwoSource : MusicSearchSource {
    val provider: MusicSource = MusicSource.KUWO

    /**
     * Same request shape as the other sources: 5-second timeouts, error bodies read as text, an
     * empty string when no stream exists, and the connection closed in finally.
     */
    private fun fetchText(url: String): String {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.connectTimeout = 5000
        conn.readTimeout = 5000
        conn.setRequestProperty("Accept", "application/json")
        conn.setRequestProperty("User-Agent", "Dortenor/0.1.0 (Android)")
        try {
            val status = conn.responseCode
            val stream = if (status in 200..299) conn.inputStream else conn.errorStream
            return if (stream == null) "" else BufferedReader(stream.reader(Charsets.UTF_8)).use { it.readText() }
        } finally {
            conn.disconnect()
        }
    }

    override suspend fun search(query: SearchQuery): List<SongInfo> = withContext(Dispatchers.IO) {
        val title = SearchText.cleanTitle(query.title)
        val artist = SearchText.cleanArtist(query.artist)
        val keyword = if (artist.isBlank()) title else "$artist $title"
        if (keyword.isBlank()) return@withContext emptyList()

        runCatching {
            val encoded = URLEncoder.encode(keyword, "UTF-8")
            // Kuwo shitty JSON uses single quotes, so we need to fetch as text and replace ' with "
            val raw = fetchText("https://search.kuwo.cn/r.s?client=kt&all=$encoded&pn=0&rn=8&rformat=json&encoding=utf8")
            // Every single quote becomes a double quote before JSONObject parses the text; a parse
            // error is caught by runCatching and gives an empty list.
            val json = raw.replace('\'', '"')
            val root = JSONObject(json)
            val list = root.optJSONArray("abslist") ?: return@runCatching emptyList()
            val results = mutableListOf<SongInfo>()

            for (i in 0 until list.length()) {
                val item = list.getJSONObject(i)
                val songId = item.optString("MUSICRID")
                val name = item.optString("SONGNAME").trim()
                val artists = item.optString("ARTIST").trim()
                val album = item.optString("ALBUM").trim()
                // DURATION is read as seconds and multiplied by 1000 below; zero or a missing
                // value maps to null.
                val durationMs = item.optLong("DURATION", 0L)
                
                // Kuwo images
                var coverUrl = item.optString("web_albumpic_short").takeIf { it.isNotBlank() }
                    ?: item.optString("pic").takeIf { it.isNotBlank() }
                    
                // Entries with no picture are skipped, so fewer than eight hits can come back.
                if (coverUrl != null && coverUrl.isNotBlank()) {
                    // A value not starting with "http" is treated as a path under the cover base;
                    // http and https URLs pass unchanged.
                    if (!coverUrl.startsWith("http")) {
                        coverUrl = "https://img4.kuwo.cn/star/albumcover/$coverUrl"
                    }

                    results += SongInfo(
                        provider = provider,
                        songId = songId,
                        name = name,
                        artists = artists,
                        album = album,
                        durationMs = if (durationMs > 0) durationMs * 1000L else null,
                        coverUrl = coverUrl,
                        coverSizeLarge = 500,
                        coverSizeMedium = 500,
                        0
                    )
                }
            }
            results
        }.getOrDefault(emptyList())
    }
}
