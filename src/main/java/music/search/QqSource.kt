/*
 * Provides the QQ search source. search hands off to searchQq, and fetchText is a blocking GET
 * helper that returns a response body as UTF-8 text.
 */
package music.search

import model.MusicSource
import model.SearchQuery
import model.SongInfo
import java.io.BufferedReader
import java.net.HttpURLConnection
import java.net.URL

/** The QQ Music cover search source; its search is searchQq (QqSearchCoroutine.kt). */
class QqSource : MusicSearchSource {
    val provider: MusicSource = MusicSource.QQ

    internal fun fetchText(url: String): String {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.connectTimeout = 5000
        conn.readTimeout = 5000
        conn.setRequestProperty("Accept", "application/json")
        conn.setRequestProperty("User-Agent", "Dortenor/0.1.0 (Android)")
        try {
            val status = conn.responseCode
            // A non-2xx status reads the error stream, so an error body comes back as text instead
            // of throwing. A null stream gives an empty string.
            val stream = if (status in 200..299) conn.inputStream else conn.errorStream
            return if (stream == null) "" else BufferedReader(stream.reader(Charsets.UTF_8)).use { it.readText() }
        } finally {
            // This runs in finally, so the connection is released even when reading throws.
            conn.disconnect()
        }
    }

    override suspend fun search(query: SearchQuery): List<SongInfo> = searchQq(query)
}

/** The QQ source under the name LyricsService gives it. */
typealias PlaybackStore = QqSource
