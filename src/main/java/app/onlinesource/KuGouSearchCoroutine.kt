/*
 * Queries the KuGou web search endpoint for the first page of up to 20 results and turns each JSON
 * entry into a Song whose URI comes from SourceResolver.buildPlayUrl. Entries for short tracks,
 * and entries whose names contain any of MusicSources.excludedKeywords, are dropped. Any thrown
 * error is logged and yields an empty list.
 */
package app.onlinesource

import java.net.URLEncoder
import lyrics.Song
import org.json.JSONObject

/** 酷狗在线音乐搜索 */
internal suspend fun kuGouSearch(source: MusicSources, q: String): List<Song> {
    return runCatching {
        val url = "http://songsearch.kugou.com/song_search_v2" +
                "?keyword=${URLEncoder.encode(q, "UTF-8")}&page=1&pagesize=20&clientver=&platform=WebFilter"
        val resp = MusicSources.requestUrl(url, null)
        val data = JSONObject(resp.body).optJSONObject("data")
        val lists = data?.optJSONArray("lists")
        val result = mutableListOf<Song>()
        if (lists != null) {
            for (i in 0 until lists.length()) {
                val s = lists.getJSONObject(i)
                val hash = s.optString("FileHash").ifBlank { s.optString("HQFileHash") }
                val name = s.optString("SongName").ifBlank { s.optString("OriSongName") }.trim()
                val duration = s.optLong("Duration", 0) * 1000L
                // Duration arrives in seconds and is scaled to ms. A known length under 50 s (e.g.
                // 30 → 30000) is skipped, while a missing duration of 0 is kept.
                if (duration in 1..49_999) continue
                if (MusicSources.excludedKeywords.any { name.contains(it, ignoreCase = true) }) continue
                val privilege = s.optInt("Privilege", 0)
                val payType = s.optInt("PayType", 0)
                // Only privilege 0 or 8 together with payType 0 counts as free, which adds ?free=1
                // to the filePath.
                val isFreeTrack = (privilege == 0 || privilege == 8) && payType == 0
                val artistStr = s.optString("SingerName").trim().ifBlank { "未知歌手" }
                val albumName = s.optString("AlbumName").ifBlank { "酷狗单曲" }
                // A blank Image gives no cover; otherwise its {size} placeholder becomes 400.
                val coverUrl = s.optString("Image").ifBlank { null }
                // The id is the negated absolute hash of hash and name, floored at 1, so it is
                // always -1 or lower and repeats for the same pair.
                result.add(Song(
                    id = -(Math.abs("kg_${hash}_${name}".hashCode().toLong()).coerceAtLeast(1L)),
                    title = name,
                    artist = artistStr,
                    album = "$albumName · [酷狗]",
                    durationMs = duration,
                    uri = android.net.Uri.parse(SourceResolver.buildPlayUrl("kg", hash)),
                    albumArtUri = coverUrl?.replace("{size}", "400")?.let { android.net.Uri.parse(it) },
                    filePath = if (isFreeTrack) "online://kg/$hash?free=1" else "online://kg/$hash"
                ))
            }
        }
        android.util.Log.d("OnlineMusicService",
            "[KuGou] request=$url, httpCode=${resp.statusCode}, rawResultCount=${lists?.length() ?: 0}, parsedResultCount=${result.size}, filteredResultCount=${result.size}")
        result
    }.getOrElse { e -> android.util.Log.w("OnlineMusicService", "[KuGou] Failed: ${e.message}"); emptyList() }
}
