/*
 * Queries Kuwo's search endpoint for the constructor keyword and turns each "abslist" entry into a
 * Song, in response order. Entries survive only if they match the keyword or the keyword names a
 * genre, are not short clips, and have no excluded title word. Ids, play URLs and file paths all
 * derive from the rid, so a track always maps to the same values. Any failure yields an empty
 * list.
 */
package app.onlinesource

import android.net.Uri
import android.util.Log
import java.net.URLEncoder
import kotlin.math.abs
import lyrics.Song
import org.json.JSONObject

class KuwoSearch(private val repository: MusicSources, private val keyword: String) {
    fun search(): List<Song> {
        val raw = mutableListOf<Song>()
        return try {
            val encoded = URLEncoder.encode(keyword, "UTF-8")
            val request = "https://search.kuwo.cn/r.s?client=kt&all=$encoded&pn=0&rn=20&rformat=json&encoding=utf8"
            val response = MusicSources.requestUrl(request, null)
            // Every single quote becomes a double quote so that JSONObject can parse the reply.
            val body = response.body.replace('\'', '"')
            val json = JSONObject(body)
            val list = json.optJSONArray("abslist")
            val rawCount = list?.length() ?: 0
            if (list != null) {
                for (i in 0 until list.length()) {
                    val item = list.getJSONObject(i)
                    val ridRaw = item.optString("MUSICRID")
                    val rid = ridRaw.removePrefix("MUSIC_")
                    val title = item.optString("SONGNAME").replace("&nbsp;", " ").trim()
                    val artist = item.optString("ARTIST").replace("&nbsp;", " ").trim().ifBlank { "未知歌手" }
                    val album = item.optString("ALBUM").replace("&nbsp;", " ").trim().ifBlank { "在线单曲" }
                    // This ignores the item: if the keyword contains any genre keyword, every
                    // entry passes the relevance check.
                    val aliasMatch = MusicSources.genreKeywords.any { keyword.contains(it, ignoreCase = true) }
                    val matchKeyword = aliasMatch ||
                        title.contains(keyword, ignoreCase = true) ||
                        artist.contains(keyword, ignoreCase = true) ||
                        album.contains(keyword, ignoreCase = true)
                    if (!matchKeyword) continue
                    val durationSec = item.optLong("DURATION", 0L)
                    // DURATION is in seconds, so 45 becomes 45000 ms and is dropped next; a
                    // missing or zero duration stays 0 and is kept.
                    val durationMs = if (durationSec > 0) durationSec * 1000 else 0L
                    if (durationMs in 1L until 50000L) continue
                    if (MusicSources.excludedKeywords.any { title.contains(it, ignoreCase = true) }) continue
                    val pay = item.optString("PAY")
                    // Only affects whether filePath gets the ?free=1 suffix.
                    val isFree = pay == "0" || pay == "165" || pay.isBlank()
                    var cover = item.optString("web_albumpic_short").ifBlank { item.optString("pic") }
                    // Relative cover names get the album-cover base prefix so that the URI is
                    // absolute.
                    if (cover.isNotBlank() && !cover.startsWith("http")) cover = "https://img4.kuwo.cn/star/albumcover/$cover"
                    val playbackUrl = SourceResolver.buildPlayUrl("kw", rid)
                    // The hash of "kw_" plus rid is made positive, floored at 1 and negated, so
                    // the id is always -1 or lower; a hash of 0 gives -1.
                    val songId = -abs(("kw_$rid".hashCode()).toLong()).coerceAtLeast(1L)
                    val songUri = Uri.parse(playbackUrl)
                    val finalCover = cover.takeIf { it.isNotBlank() }
                    val coverUri = finalCover?.let { Uri.parse(it) }
                    raw.add(
                        Song(
                            id = songId,
                            title = title,
                            artist = artist,
                            album = "$album · [酷我]",
                            durationMs = durationMs,
                            uri = songUri,
                            albumArtUri = coverUri,
                            filePath = if (isFree) "online://kw/$rid?free=1" else "online://kw/$rid"
                        )
                    )
                }
            }
            Log.d("OnlineMusicService", "[Kuwo] request=${request}, httpCode=${response.statusCode}, rawResultCount=$rawCount, parsedResultCount=$rawCount, filteredResultCount=${raw.size}")
            raw
        } catch (e: Throwable) {
            // Network and JSON errors alike end here.
            Log.v("OnlineMusicService", "[Kuwo] Failed: ${e.message}")
            emptyList()
        }
    }

}
