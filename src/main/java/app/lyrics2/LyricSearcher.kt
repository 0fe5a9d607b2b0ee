/*
 * Looks up lyrics for a song on one of three web sources, picked by the mode given at
 * construction, and turns the responses into LyricsCandidate objects. The mode fixes both the
 * reported source and which private search routine runs. Each routine builds a URL, fetches it
 * through the shared HttpClient and reads the JSON. It keeps only entries whose text parses into
 * at least one line through LyricUtils. The QQ path first tries a direct lookup by the song mid
 * found in the file path, and parse is the QQ fetch-and-decode step both QQ branches share.
 */
package app.lyrics2

import android.net.Uri
import com.dortenor.app.data.source.provider.codec.QQMusicQrcCodec
import app.lyrics3.LyricTextUtils
import lyrics.LyricsCandidate
import lyrics.Song
import app.lyrics2.LyricUtils.isSynced
import app.lyrics2.LyricUtils.parseLines
import app.music.CommonUtils
import network.HttpClient
import org.json.JSONArray
import org.json.JSONObject

class LyricSearcher(
    private val client: HttpClient,
    private val mode: Int
) : LyricProvider {
    override val source: lyrics.LyricProvider = when (mode) {
        MODE_LRCLIB -> lyrics.LyricProvider.LRCLIB
        MODE_NETEASE -> lyrics.LyricProvider.NETEASE_NATIVE
        MODE_QQ -> lyrics.LyricProvider.QQ_NATIVE
        else -> lyrics.LyricProvider.LRCLIB
    }

    /**
     * Any mode other than MODE_LRCLIB and MODE_NETEASE goes to the QQ search.
     */
    override fun search(song: Song): List<LyricsCandidate> {
        return when (mode) {
            MODE_LRCLIB -> searchLrclib(song)
            MODE_NETEASE -> searchNetease(song)
            else -> searchQQ(song)
        }
    }

    /**
     * Returns every LRCLIB search hit with usable lyric text and applies no match scoring, unlike
     * the NetEase and QQ paths.
     */
    private fun searchLrclib(song: Song): List<LyricsCandidate> {
        val title = song.title
        val artist = song.artist
        val searchUrl = Uri.parse("https://lrclib.net").buildUpon()
            .appendPath("api")
            .appendPath("search")
            .appendQueryParameter("track_name", title)
            .appendQueryParameter("artist_name", artist)
            .build()
            .toString()

        val raw = client.fetch(searchUrl, null)
        // A body that is not a JSON array makes the JSONArray constructor throw JSONException,
        // which is not caught here.
        val array = JSONArray(raw)
        return buildList {
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                val synced = item.optString("syncedLyrics").takeIf { it.isNotBlank() }
                val plain = item.optString("plainLyrics").takeIf { it.isNotBlank() }
                // optString gives an empty string for a missing key, so takeIf turns it into null;
                // synced text wins over plain, and an entry with neither is skipped.
                val lyric = synced ?: plain ?: continue
                val lines = parseLines(lyric)
                if (lines.isEmpty()) continue

                // Adding the text hash gives different lyric texts for one track different ids,
                // e.g. LRCLIB id 42 becomes "lrclib_42_" plus the hash, and the loop index stands
                // in when id is absent.
                val candidateId = "lrclib_${item.optLong("id", i.toLong())}_${lyric.hashCode()}"
                val matchedTitle = item.optString("trackName").ifBlank { title }
                val matchedArtist = item.optString("artistName").ifBlank { artist }
                val matchedAlbum = item.optString("albumName").ifBlank { null }
                // LRCLIB reports durations in seconds
                val durationSec = item.optLong("duration", 0L).takeIf { it > 0L }
                // For example 215 seconds becomes 215000 ms; a missing or zero duration stays
                // null.
                val durationMs = durationSec?.times(1000L)

                add(
                    LyricsCandidate(
                        id = candidateId,
                        provider = source,
                        title = matchedTitle,
                        artist = matchedArtist,
                        album = matchedAlbum,
                        durationMs = durationMs,
                        isSynced = synced != null,
                        rawLyrics = lyric,
                        lines = lines
                    )
                )
            }
        }
    }

    /**
     * Searches NetEase for at most 8 songs, then makes one more lyric request per hit and drops
     * hits scoring under 55.
     */
    private fun searchNetease(song: Song): List<LyricsCandidate> {
        val title = song.title
        val artist = song.artist
        // Trimming makes a blank title and artist yield an empty query, which returns early.
        val query = "$title $artist".trim()
        if (query.isBlank()) return emptyList()

        val searchUrl = Uri.parse("https://music.163.com").buildUpon()
            .appendEncodedPath("api/search/get/web")
            .appendQueryParameter("s", query)
            .appendQueryParameter("type", "1")
            .appendQueryParameter("limit", "8")
            .appendQueryParameter("offset", "0")
            .build()
            .toString()

        val body = client.fetch(searchUrl, "https://music.163.com/")
        val root = JSONObject(body)
        // A response without result.songs gives an empty list rather than an error.
        val songs = root.optJSONObject("result")?.optJSONArray("songs") ?: return emptyList()
        return buildList {
            for (i in 0 until songs.length()) {
                val item = songs.optJSONObject(i) ?: continue
                val songId = item.optLong("id", 0L)
                // The lyric request needs the song id, so entries with a missing or non-positive
                // id are skipped.
                if (songId <= 0L) continue

                val lyricUrl = Uri.parse("https://music.163.com").buildUpon()
                    .appendEncodedPath("api/song/lyric")
                    .appendQueryParameter("id", songId.toString())
                    .appendQueryParameter("lv", "1")
                    .appendQueryParameter("kv", "1")
                    .appendQueryParameter("tv", "-1")
                    .build()
                    .toString()

                val lyricResp = JSONObject(client.fetch(lyricUrl, "https://music.163.com/"))
                // The safe-call chain makes these nullable even though optString itself returns a
                // string, so blank and missing both become null.
                val lyric = lyricResp.optJSONObject("lrc")?.optString("lyric").takeIf { !it.isNullOrBlank() }
                val trans = lyricResp.optJSONObject("tlyric")?.optString("lyric").takeIf { !it.isNullOrBlank() }
                // Original lyric followed by its translation when both exist
                val merged = if (!lyric.isNullOrBlank() && !trans.isNullOrBlank()) {
                    "$lyric\n$trans"
                } else {
                    // With only one of original or translation present, that one is used alone;
                    // with neither, the hit is skipped.
                    lyric ?: trans
                } ?: continue

                val lines = parseLines(merged)
                if (lines.isEmpty()) continue

                val matchedTitle = item.optString("name").ifBlank { title }
                val artistJson = item.optJSONArray("artists") ?: item.optJSONArray("ar")
                // Artist names come from "artists" or else "ar" and are joined with " / ", e.g. A
                // and B give "A / B"; if no name is found the song's own artist is used.
                val matchedArtist = artistJson?.let { arr ->
                    buildList {
                        for (idx in 0 until arr.length()) {
                            val name = arr.optJSONObject(idx)?.optString("name")
                            if (!name.isNullOrBlank()) add(name)
                        }
                    }.joinToString(" / ")
                }.orEmpty().ifBlank { artist }
                val matchedAlbum = item.optJSONObject("album")?.optString("name").takeIf { !it.isNullOrBlank() }
                // The duration is taken unconverted as milliseconds, unlike the LRCLIB seconds
                // value.
                val durationMs = item.optLong("duration", 0L).takeIf { it > 0L }
                val score = CommonUtils.scoreSongMatch(song, matchedTitle, matchedArtist, matchedAlbum, durationMs)
                // The NetEase bar is 55, lower than QQ's 75, and its score also gets album and
                // duration.
                if (score < 55) continue

                val candidateId = "netease_native_${songId}_${merged.hashCode()}"
                add(
                    LyricsCandidate(
                        id = candidateId,
                        provider = source,
                        title = matchedTitle,
                        artist = matchedArtist,
                        album = matchedAlbum,
                        durationMs = durationMs,
                        isSynced = isSynced(merged),
                        rawLyrics = merged,
                        lines = lines
                    )
                )
            }
        }
    }

    /**
     * Returns early with one unscored candidate built from the song's own metadata when the direct
     * lookup yields lines; otherwise it falls through to a search.
     */
    private fun searchQQ(song: Song): List<LyricsCandidate> {
        // Songs played from QQ carry their song mid in the URL, so their lyric can be fetched directly
        val directSongId = song.filePath
            .takeIf { it.startsWith("online://qq/") }
            ?.substringAfter("online://qq/")
            ?.substringBefore("?")
            ?.trim()
        if (!directSongId.isNullOrBlank()) {
            val raw = parse(directSongId)
            if (!raw.isNullOrBlank()) {
                val lines = parseLines(raw)
                if (lines.isNotEmpty()) {
                    return listOf(
                        LyricsCandidate(
                            id = "qq_native_${directSongId}_direct",
                            provider = source,
                            title = song.title,
                            artist = song.artist,
                            album = song.album,
                            durationMs = song.durationMs,
                            isSynced = isSynced(raw),
                            rawLyrics = raw,
                            lines = lines
                        )
                    )
                }
            }
        }

        val title = song.title
        val artist = song.artist
        val query = "$title $artist".trim()
        if (query.isBlank()) return emptyList()

        val searchUrl = Uri.parse("https://c.y.qq.com").buildUpon()
            .appendEncodedPath("splcloud/fcgi-bin/smartbox_new.fcg")
            .appendQueryParameter("is_xml", "0")
            .appendQueryParameter("format", "json")
            .appendQueryParameter("key", query)
            .appendQueryParameter("g_tk", "5381")
            .appendQueryParameter("loginUin", "0")
            .appendQueryParameter("hostUin", "0")
            .appendQueryParameter("inCharset", "utf8")
            .appendQueryParameter("outCharset", "utf-8")
            .appendQueryParameter("notice", "0")
            .appendQueryParameter("platform", "yqq.json")
            .appendQueryParameter("needNewCode", "0")
            .build()
            .toString()

        val body = client.fetch(searchUrl, "https://y.qq.com/")
        val root = JSONObject(body)
        // Hits are read from data.song.itemlist; if that path is absent the result is empty.
        val songList = root.optJSONObject("data")?.optJSONObject("song")?.optJSONArray("itemlist") ?: return emptyList()
        return buildList {
            for (i in 0 until songList.length()) {
                val item = songList.optJSONObject(i) ?: continue
                val mid = item.optString("mid").takeIf { it.isNotBlank() } ?: continue
                // Each hit costs a separate lyric request through parse, and hits without a mid or
                // lyric are skipped.
                val raw = parse(mid) ?: continue
                val lines = parseLines(raw)
                if (lines.isEmpty()) continue

                val matchedTitle = item.optString("name").ifBlank { title }
                val matchedArtist = item.optString("singer").ifBlank { artist }
                val score = CommonUtils.scoreSongMatch(song, matchedTitle, matchedArtist, null, null)
                // Only title and artist feed the score here, and the bar is 75.
                if (score < 75) continue

                add(
                    LyricsCandidate(
                        id = "qq_native_${mid}_${raw.hashCode()}",
                        provider = source,
                        title = matchedTitle,
                        artist = matchedArtist,
                        album = null,
                        durationMs = null,
                        isSynced = isSynced(raw),
                        rawLyrics = raw,
                        lines = lines
                    )
                )
            }
        }
    }

    /**
     * Fetches the QQ lyric for one song mid and returns the decoded main lyric, the translation,
     * or both joined, or null when neither decodes to usable text.
     */
    fun parse(songId: String): String? {
        val url = Uri.parse("https://c.y.qq.com").buildUpon()
            .appendEncodedPath("lyric/fcgi-bin/fcg_query_lyric_new.fcg")
            .appendQueryParameter("songmid", songId)
            .appendQueryParameter("format", "json")
            .appendQueryParameter("nobase64", "1")
            .build()
            .toString()

        val body = client.fetch(url, "https://y.qq.com/")
        val root = JSONObject(body)
        // Prefer the QRC payload, falling back to the plain lyric field
        val rawCatcher = (root.optString("qrc").takeIf(LyricTextUtils::isNotPlaceholder)
            ?: root.optString("lyric").takeIf(LyricTextUtils::isNotPlaceholder))
            ?.takeIf { it.isNotBlank() }
            ?: return null

        var lyric = rawCatcher
        // If Base64 decoding fails, the undecoded text is kept.
        if (LyricTextUtils.isBase64Lyric(lyric)) {
            lyric = LyricTextUtils.decodeBase64Lyric(lyric) ?: lyric
        }

        // When the QRC codec returns null, the text is kept only if it already has lyric lines, so
        // an undecodable payload ends up null.
        val decodedLyric = QQMusicQrcCodec.decodeQqLyricPayload(lyric)
            ?: lyric.takeIf { LyricTextUtils.hasLyricLines(it) }

        // The translation goes through the same Base64 and QRC steps as the main lyric.
        val translation = root.optString("trans").takeIf(LyricTextUtils::isNotPlaceholder)
        val transDecoded = translation?.let {
            val decoded = if (LyricTextUtils.isBase64Lyric(it)) {
                LyricTextUtils.decodeBase64Lyric(it) ?: it
            } else it
            QQMusicQrcCodec.decodeQqLyricPayload(decoded)
                ?: decoded.takeIf { text -> LyricTextUtils.hasLyricLines(text) }
        }

        // Both parts present are joined original first, then translation, on a new line, matching
        // the NetEase merge.
        return when {
            !decodedLyric.isNullOrBlank() && !transDecoded.isNullOrBlank() -> "$decodedLyric\n$transDecoded"
            !decodedLyric.isNullOrBlank() -> decodedLyric
            !transDecoded.isNullOrBlank() -> transDecoded
            else -> null
        }
    }

    /**
     * Mode values passed to the constructor to select the source.
     */
    companion object {
        const val MODE_LRCLIB: Int = 0
        const val MODE_NETEASE: Int = 1
        const val MODE_QQ: Int = 2
    }
}
