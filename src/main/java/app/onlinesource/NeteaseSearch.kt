package app.onlinesource

import android.net.Uri
import android.util.Log
import java.net.URLEncoder
import kotlin.math.abs
import lyrics.Song
import org.json.JSONObject

class NeteaseSearch(private val repository: MusicSources, private val keyword: String) {
    fun search(): List<Song> {
        val raw = mutableListOf<Song>()
        return try {
            val query = URLEncoder.encode(keyword, "UTF-8")
            val request = "https://music.163.com/api/search/get/web?csrf_token=&hlpretag=&hlposttag=&s=$query&type=1&offset=0&total=true&limit=20"
            // Unlike Kuwo, this passes the music.163.com site as the second argument.
            val response = MusicSources.requestUrl(request, "https://music.163.com")
            val json = JSONObject(response.body)
            val result = json.optJSONObject("result")
            val songs = result?.optJSONArray("songs")
            val rawCount = songs?.length() ?: 0
            if (songs != null) {
                for (i in 0 until songs.length()) {
                    val item = songs.getJSONObject(i)
                    val id = item.optLong("id", 0L)
                    // Skipped because the id feeds the play URL, song id and file path.
                    if (id <= 0L) continue
                    val title = item.optString("name").trim()
                    val duration = item.optLong("duration", 0L)
                    // Duration is already in milliseconds: 1 to 49999 is dropped, and a missing
                    // duration of 0 is kept.
                    if (duration in 1L until 50000L) continue
                    if (MusicSources.excludedKeywords.any { title.contains(it, ignoreCase = true) }) continue
                    val fee = item.optInt("fee", 0)
                    // A missing fee defaults to 0, which counts as free and adds ?free=1 to
                    // filePath.
                    val isFree = fee == 0
                    val artists = item.optJSONArray("artists")
                    // Names are joined in array order, so A and B give "A / B"; an absent array
                    // leaves a blank string, which falls back to the placeholder.
                    val artistJoined = buildString {
                        if (artists != null) {
                            for (j in 0 until artists.length()) {
                                if (j > 0) append(" / ")
                                append(artists.getJSONObject(j).optString("name"))
                            }
                        }
                    }
                    val artist = artistJoined.ifBlank { "未知歌手" }
                    val album = item.optJSONObject("album")
                    val albumName = album?.optString("name") ?: ""
                    val albumTitle = albumName.ifBlank { "网易云单曲" }
                    var cover = album?.optString("picUrl")
                    // With no picUrl, the album artist's img1v1Url is used; with no album at all,
                    // cover and albumArtUri stay null.
                    if (cover.isNullOrBlank()) {
                        cover = album?.optJSONObject("artist")?.optString("img1v1Url")
                    }
                    val playbackUrl = SourceResolver.buildPlayUrl("wy", id.toString())
                    // Same scheme as Kuwo with a "wy_" prefix, so the id is always -1 or lower.
                    val songId = -abs(("wy_$id".hashCode()).toLong()).coerceAtLeast(1L)
                    val songUri = Uri.parse(playbackUrl)
                    val coverUri = cover?.let { Uri.parse(it) }
                    raw.add(
                        Song(
                            id = songId,
                            title = title,
                            artist = artist,
                            album = "$albumTitle · [网易云]",
                            durationMs = duration,
                            uri = songUri,
                            albumArtUri = coverUri,
                            filePath = if (isFree) "online://netease/$id?free=1" else "online://netease/$id"
                        )
                    )
                }
            }
            Log.d("OnlineMusicService", "[NetEase] request=${request}, httpCode=${response.statusCode}, rawResultCount=$rawCount, parsedResultCount=${raw.size}, filteredResultCount=${raw.size}")
            raw
        } catch (e: Throwable) {
            // Network and JSON errors alike end here.
            Log.v("OnlineMusicService", "[NetEase] Failed: ${e.message}")
            emptyList()
        }
    }

}
