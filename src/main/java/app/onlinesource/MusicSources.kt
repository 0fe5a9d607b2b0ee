/*
 * Ranks online search results and routes a search to each platform, sharing one HTTP helper among
 * the platform searchers. Construction points SourceResolver at this instance's provider manager.
 * search hands the query to OnlineSearchTask, which calls the six per-platform methods in
 * parallel, filters with excludedKeywords and sorts by scoreTrack. requestUrl is the shared
 * blocking GET that platform code can call.
 */
package app.onlinesource

import com.dortenor.app.data.source.provider.OnlineProviderManager
import lyrics.Song
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MusicSources(val providerManager: OnlineProviderManager) {

    /**
     * Each new instance reassigns the lambda, so the provider manager it returns belongs to the
     * latest constructed MusicSources.
     */
    init {
        // Hand this instance to SourceResolver
        SourceResolver.secondaryClient = { providerManager }
    }

    /**
     * Adds a base score, a title-match bonus and a duration bonus, then subtracts keyword
     * penalties. The query should already be lowercase, as OnlineSearchTask passes it. Example: a
     * free=1 track, exact title, 200 s gives 100+60+30 = 190. A non-free title containing the
     * query and "live", 600 s, gives 40+20+10-15 = 55.
     */
    fun scoreTrack(song: Song, query: String): Int {
        var score = 0
        // Tracks flagged free=1 get a higher base score
        if (song.filePath.contains("free=1")) {
            score += 100
        } else {
            score += 40
        }
        val title = song.title.trim().lowercase()
        if (title == query) {
            score += 60
        } else if (title.startsWith(query)) {
            score += 40
        } else if (title.contains(query)) {
            score += 20
        }
        val duration = song.durationMs
        // The range is inclusive. Tracks with unknown (0) or sub-90 s durations get no bonus.
        if (duration in 90_000L..480_000L) {
            score += 30
        } else if (duration > 480_000L) {
            score += 10
        }
        if (!query.contains("live") && title.contains("live")) {
            score -= 15
        }
        // The query is checked only for "dj", so a query with the other term still penalises
        // matching titles.
        if (!query.contains("dj") && (title.contains("dj") || title.contains("电音"))) {
            score -= 20
        }
        return score
    }

    /** All platforms at once, merged and ranked (OnlineSearchTask). */
    suspend fun search(query: String): List<Song> = OnlineSearchTask(query, this).run()

    /** One search per platform for OnlineSearchTask; each gives an empty list on failure. */
    suspend fun searchNetease(q: String): List<Song> = withContext(Dispatchers.IO) { NeteaseSearch(this@MusicSources, q).search() }

    /**
     * No withContext(Dispatchers.IO) here, so this runs on the caller's dispatcher unless
     * QqMusicSearch switches itself.
     */
    suspend fun searchQqMusic(q: String): List<Song> = QqMusicSearch(this, q).search()

    suspend fun searchBilibili(q: String): List<Song> = app.onlinesource.searchBilibili(this, q)

    suspend fun searchYouTube(q: String): List<Song> = YouTubeSearch(this, q).search()

    suspend fun searchKugou(q: String): List<Song> = withContext(Dispatchers.IO) { kuGouSearch(this@MusicSources, q) }

    suspend fun searchKuwo(q: String): List<Song> = withContext(Dispatchers.IO) { KuwoSearch(this@MusicSources, q).search() }

    companion object {
        /**
         * OnlineSearchTask drops any track whose lowercased title or album contains one of these
         * entries.
         */
        val excludedKeywords = listOf(
            "试听", "试听版", "片段", "副歌", "高潮片段", "伴奏片段", "截取", "截取版",
            "5s", "10s", "15s", "20s", "30s", "45s", "60s", "短版", "抢先听",
            "铃声", "抖音短视频", "测试"
        )

        val genreKeywords = listOf(
            "古风", "民谣", "轻音乐", "纯音乐", "流行", "摇滚", "电音", "欧美",
            "粤语", "日韩", "二次元", "经典", "伤感", "治愈", "说唱", "中国风",
            "国风", "爵士", "乡村"
        )

        /**
         * Blocking GET with 4 s connect and read timeouts. The body is read as UTF-8 from the
         * input stream on 2xx, otherwise from the error stream.
         */
        fun requestUrl(url: String, referer: String?): HttpResponse {
            var conn: java.net.HttpURLConnection? = null
            return try {
                val u = java.net.URL(url)
                conn = u.openConnection() as java.net.HttpURLConnection
                conn.requestMethod = "GET"
                conn.connectTimeout = 4000
                conn.readTimeout = 4000
                conn.setRequestProperty("Accept", "application/json, text/plain, */*")
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36")
                if (referer != null) {
                    conn.setRequestProperty("Referer", referer)
                }
                val code = conn.responseCode
                val isStatusSuccess = code in 200..299
                val stream = if (isStatusSuccess) conn.inputStream else conn.errorStream
                // A null error stream gives an empty body rather than an exception.
                val text = if (stream == null) "" else BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { it.readText() }
                HttpResponse(code, text, isStatusSuccess)
            } catch (e: Exception) {
                // Bad URLs, timeouts and I/O errors all collapse to code -1 with an empty body.
                // The finally block still disconnects.
                HttpResponse(-1, "", false)
            } finally {
                conn?.disconnect()
            }
        }
    }
}
