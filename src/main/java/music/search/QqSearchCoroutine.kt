/*
 * Adds the search flow to QqSource as an extension, reusing its provider and fetchText. It builds
 * the keyword from the cleaned artist and title, asks for eight results on the IO dispatcher and
 * reads data.song.list. Only songs with an album mid are kept, since the cover URL is built from
 * it. Errors of any kind collapse into an empty list.
 */
package music.search

import cleanup.SearchText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.SearchQuery
import model.SongInfo
import org.json.JSONObject
import java.net.URLEncoder

internal suspend fun QqSource.searchQq(query: SearchQuery): List<SongInfo> = withContext(Dispatchers.IO) {
    val title = SearchText.cleanTitle(query.title)
    val artist = SearchText.cleanArtist(query.artist)
    // Keyword is "artist title", or just the title when the artist is blank; a blank keyword
    // returns at once without a request.
    val keyword = if (artist.isBlank()) title else "$artist $title"
    if (keyword.isBlank()) return@withContext emptyList()

    runCatching {
        val encoded = URLEncoder.encode(keyword, "UTF-8")
        val json = fetchText("https://c.y.qq.com/soso/fcgi-bin/client_search_cp?w=$encoded&p=1&n=8&format=json")
        val root = JSONObject(json)
        val data = root.optJSONObject("data")
        val song = data?.optJSONObject("song")
        val list = song?.optJSONArray("list") ?: return@runCatching emptyList()
        val results = mutableListOf<SongInfo>()

        for (i in 0 until list.length()) {
            val item = list.getJSONObject(i)
            val albumMid = item.optString("albummid")
            // Without albummid no cover URL can be formed, so the song is skipped.
            if (albumMid.isBlank()) continue

            val name = item.optString("songname").trim()
            val singers = item.optJSONArray("singer")
            val artistBuilder = StringBuilder()
            if (singers != null) {
                for (j in 0 until singers.length()) {
                    if (j > 0) artistBuilder.append(" / ")
                    // Singer names are joined with " / ", so two singers "A" and "B" give "A / B";
                    // no singer array gives an empty string.
                    artistBuilder.append(singers.getJSONObject(j).optString("name"))
                }
            }
            val artists = artistBuilder.toString()
            val albumName = item.optString("albumname").trim()
            // interval is in seconds and becomes milliseconds below, e.g. 200 gives 200000;
            // non-positive or missing values give null.
            val durationSec = item.optLong("interval", 0L)
            val coverUrl = "https://y.gtimg.cn/music/photo_new/T002R500x500M000$albumMid.jpg"

            results += SongInfo(
                provider = provider,
                songId = item.optString("songmid"),
                name = name,
                artists = artists,
                album = albumName,
                durationMs = if (durationSec > 0) durationSec * 1000L else null,
                coverUrl = coverUrl,
                coverSizeLarge = 500,
                coverSizeMedium = 500,
                0
            )
        }
        results
    }.getOrDefault(emptyList())
}
