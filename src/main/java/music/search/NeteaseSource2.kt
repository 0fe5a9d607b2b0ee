/*
 * Queries a web search API for songs matching a cleaned artist and title keyword and maps
 * result.songs into SongInfo records with a resized 500-pixel cover. fetchText adds a Referer
 * header to the usual Accept and User-Agent headers. search parses the text, joins artist names,
 * picks a cover and keeps only songs that have one. Any exception during fetching or parsing
 * yields an empty list.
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

class NeteaseSource2 : MusicSearchSource {
    val provider: MusicSource = MusicSource.NETEASE

    /**
     * Non-2xx responses still return their error body and a missing stream returns an empty
     * string; the JSON parse in search turns either into an empty result.
     */
    private fun fetchText(url: String): String {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.connectTimeout = 5000
        conn.readTimeout = 5000
        conn.setRequestProperty("Accept", "application/json")
        conn.setRequestProperty("User-Agent", "Dortenor/0.1.0 (Android)")
        conn.setRequestProperty("Referer", "https://music.163.com")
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
            // Asks for the first eight results; the keyword is form-encoded, so "A B" is sent as
            // "A+B".
            val url = "https://music.163.com/api/search/get/web?csrf_token=&hlpretag=&hlposttag=&s=$encoded&type=1&offset=0&total=true&limit=8"
            val json = fetchText(url)
            val root = JSONObject(json)
            val result = root.optJSONObject("result")
            val songs = result?.optJSONArray("songs") ?: return@runCatching emptyList()
            val results = mutableListOf<SongInfo>()

            for (i in 0 until songs.length()) {
                val item = songs.getJSONObject(i)
                // A missing id becomes 0 and is stored as the string "0".
                val id = item.optLong("id", 0L)
                val name = item.optString("name").trim()
                
                val artistsArr = item.optJSONArray("artists")
                val artistBuilder = StringBuilder()
                if (artistsArr != null) {
                    for (j in 0 until artistsArr.length()) {
                        // Names are joined with " / ", so ["A", "B"] gives "A / B"; a missing
                        // artists array leaves an empty string.
                        if (j > 0) artistBuilder.append(" / ")
                        artistBuilder.append(artistsArr.getJSONObject(j).optString("name"))
                    }
                }
                val artist = artistBuilder.toString()
                
                val album = item.optJSONObject("album")
                val albumName = (album?.optString("name") ?: "").trim()
                
                // picUrl is preferred and blurPicUrl is the fallback; a missing album leaves
                // coverUrl null, and the song is dropped at the check below.
                var coverUrl = album?.optString("picUrl")?.takeIf { it.isNotBlank() }
                    ?: album?.optString("blurPicUrl")?.takeIf { it.isNotBlank() }
                
                if (coverUrl != null && coverUrl.isNotBlank()) {
                    // Duration is passed through unscaled as milliseconds, unlike the
                    // seconds-to-milliseconds conversions in the other sources; non-positive
                    // values become null.
                    val durationMs = item.optLong("duration", 0L)
                    var finalUrl = coverUrl
                    // Any existing query string is replaced by the size parameter, so
                    // ".../a.jpg?x=1" and ".../a.jpg" both end as ".../a.jpg?param=500y500",
                    // matching the 500 sizes set below.
                    if (finalUrl.contains("?")) {
                        finalUrl = finalUrl.substringBefore("?") + "?param=500y500"
                    } else {
                        finalUrl += "?param=500y500"
                    }

                    results += SongInfo(
                        provider = provider,
                        songId = id.toString(),
                        name = name,
                        artists = artist,
                        album = albumName,
                        durationMs = if (durationMs > 0) durationMs else null,
                        coverUrl = finalUrl,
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
