/*
 * Turns a title and artist query into SongInfo hits from a remote JSON search endpoint, asking for
 * one page of eight. search cleans the query through SearchText, fetches the response text with
 * fetchText on the IO dispatcher, and maps every data.info entry into a SongInfo with a 400-pixel
 * cover. Network errors and malformed JSON both end as an empty list instead of an exception.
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

class KugouSource : MusicSearchSource {
    val provider: MusicSource = MusicSource.KUGOU

    /**
     * Non-2xx responses still return their error body, and a missing stream returns an empty
     * string; either text then fails JSON parsing in search and yields no results. Both timeouts
     * are 5 seconds, and finally releases the connection.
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
        // Artist comes first, so artist "A" and title "B" give "A B"; a blank artist leaves only
        // the title, and a blank keyword skips the request.
        val keyword = if (artist.isBlank()) title else "$artist $title"
        if (keyword.isBlank()) return@withContext emptyList()

        runCatching {
            val encoded = URLEncoder.encode(keyword, "UTF-8")
            val json = fetchText("http://mobilecdn.kugou.com/api/v3/search/song?format=json&keyword=$encoded&page=1&pagesize=8")
            val root = JSONObject(json)
            val data = root.optJSONObject("data")
            val info = data?.optJSONArray("info") ?: return@runCatching emptyList()
            val results = mutableListOf<SongInfo>()

            for (i in 0 until info.length()) {
                val item = info.getJSONObject(i)
                val hash = item.optString("hash")
                val name = item.optString("songname").trim()
                val singer = item.optString("singername").trim()
                val albumName = item.optString("album_name").trim()
                // Duration is read as seconds and scaled below, so 215 becomes 215000 ms; zero,
                // negative or missing values become null.
                val durationMs = item.optLong("duration", 0L)
                val albumId = item.optString("album_id")
                // A blank album id or "0" falls back to the song hash, so every entry gets a cover
                // URL and none is dropped.
                val coverUrl = if (!albumId.isBlank() && albumId != "0") {
                    "http://imge.kugou.com/stdmusic/400/$albumId.jpg"
                } else {
                    "http://imge.kugou.com/stdmusic/400/$hash.jpg"
                }

                results += SongInfo(
                    provider = provider,
                    songId = hash,
                    name = name,
                    artists = singer,
                    album = albumName,
                    durationMs = if (durationMs > 0) durationMs * 1000L else null,
                    coverUrl = coverUrl,
                    coverSizeLarge = 400,
                    coverSizeMedium = 400,
                    0
                )
            }
            results
        }.getOrDefault(emptyList())
    }
}
