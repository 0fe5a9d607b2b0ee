/*
 * Tests how usable a music source's endpoint is over HTTP and sorts the outcome into a
 * HealthStatus inside a ChannelTestResult. checkPlayback sends one GET without following
 * redirects, then branches on the status code and content type. For a redirect link, or a direct
 * link found in a JSON body, it calls probeContentType. That method sends a HEAD request that does
 * follow redirects and reports whether the target looks like audio. Each call opens and
 * disconnects its own connection, and the only shared state is the read-only serviceUrls map.
 */
package app.onlinesource

import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

internal object UrlResolver {

    // Probe endpoint for each source, keyed by lower-case source id
    val serviceUrls = mapOf(
        "kw" to "http://antiserver.kuwo.cn/anti.s?type=convert_url&rid=28488582&format=mp3&response=url",
        "wy" to "https://music.163.com/song/media/outer/url?id=186016.mp3",
        "tx" to "https://api.resolver.example/meting/?type=url&id=0039MnYb0qxYAc&server=tencent",
        "kg" to "https://api.resolver.example/meting/?type=url&id=4F3CEB6BFB9B8EC5965A84F8DC410972&server=kugou",
        "mg" to "https://api.resolver.example/meting/?type=url&id=60054701923&server=migu",
        "bili" to "https://api.bilibili.com/x/web-interface/nav",
        "xm" to "https://www.ximalaya.com/revision/time"
    )

    /**
     * Probes a source's playback endpoint and classifies its availability.
     *
     * A source is only reported as playable when it yields an audio stream, either directly,
     * through a redirect, or through a direct link in a JSON response that is checked with a
     * HEAD request; otherwise a weaker category is reported.
     */
    fun checkPlayback(sourceId: String, sourceName: String, url: String): ChannelTestResult {
        // elapsedMs is read right after the response code arrives, so it leaves out the later HEAD
        // probe and any JSON body read.
        val startMs = System.currentTimeMillis()
        var connection: HttpURLConnection? = null

        return try {
            val url = URL(url)
            connection = url.openConnection() as HttpURLConnection
            // Redirects are not followed, so a 3xx response and its Location header reach the
            // branches below.
            connection.instanceFollowRedirects = false
            connection.connectTimeout = 4000
            connection.readTimeout = 4000
            connection.requestMethod = "GET"
            connection.setRequestProperty("User-Agent", "Dortenor/0.1.0 (Android)")

            // Reading responseCode sends the request, and a timeout or connection error thrown
            // here goes to the outer catch.
            val responseCode = connection.responseCode
            val isSuccess = responseCode in 200..299
            // Clamped to at least 1 ms, so a very fast reply still reports a positive time.
            val elapsedMs = maxOf(System.currentTimeMillis() - startMs, 1L)

            // A missing header becomes an empty string, which the blank check below treats as no
            // link.
            val locationHeader = connection.getHeaderField("Location")?.trim() ?: ""
            val contentType = connection.contentType?.lowercase() ?: ""

            // Redirect carrying a direct link
            if (responseCode in 300..399 && locationHeader.startsWith("http")) {
                // Only an audio-like type at the Location target gives PLAYABLE; otherwise the
                // result is RESOLVE_AVAILABLE. Both results carry the probed content type, not
                // this response's.
                val probe = probeContentType(locationHeader)
                return if (probe.isAudioStream) {
                    ChannelTestResult(
                        sourceId,
                        sourceName,
                        "可播放 · ${elapsedMs}ms",
                        elapsedMs,
                        true,
                        HealthStatus.PLAYABLE,
                        probe.contentType
                    )
                } else {
                    ChannelTestResult(
                        sourceId,
                        sourceName,
                        "直链已解析 (待播放验证) · ${elapsedMs}ms",
                        elapsedMs,
                        true,
                        HealthStatus.RESOLVE_AVAILABLE,
                        probe.contentType
                    )
                }
            } else if (
                responseCode in 300..399 &&
                (locationHeader == "None" || locationHeader.isBlank())
            ) {
                // A 3xx whose Location is non-blank but doesn't start with http, such as a
                // relative path, skips both redirect branches and is reported by the next branch
                // as an HTTP error.
                return ChannelTestResult(
                    sourceId,
                    sourceName,
                    "部分受限 (直链未返回)",
                    elapsedMs,
                    false,
                    HealthStatus.PARTIAL,
                    contentType
                )
            } else if (!isSuccess) {
                return ChannelTestResult(
                    sourceId,
                    sourceName,
                    "API 异常 (HTTP $responseCode)",
                    elapsedMs,
                    false,
                    HealthStatus.API_UNAVAILABLE,
                    contentType
                )
            }

            // Only 2xx responses reach this point. This check has no mp4 or flac match:
            // "audio/flac" still passes through "audio", but "video/mp4" does not.
            val playableContentType =
                contentType.contains("audio") ||
                        contentType.contains("mpeg") ||
                        contentType.contains("octet-stream")
            val jsonResponse = contentType.contains("json")
            if (playableContentType) {
                ChannelTestResult(
                    sourceId,
                    sourceName,
                    "可播放 (音频流已验证) · ${elapsedMs}ms",
                    elapsedMs,
                    true,
                    HealthStatus.PLAYABLE,
                    contentType
                )
            } else if (jsonResponse) {
                // The body is read only on this JSON path, and a read failure here is caught by
                // the outer catch, not the inner one.
                val response = connection.inputStream.bufferedReader().use { it.readText() }
                // A direct link in "url" or "data.url" counts only if it actually serves audio
                val playableUrl = try {
                    val root = JSONObject(response) // Validates the body is structured JSON.
                    val direct = root.optString("url").takeIf { it.startsWith("http") }
                    val candidate = direct ?: root.optJSONObject("data")
                        ?.optString("url")
                        ?.takeIf { it.startsWith("http") }
                    // A candidate costs one extra HEAD request. A parse error or a non-audio
                    // target leaves playableUrl null.
                    candidate?.takeIf { it.isNotBlank() && probeContentType(it).isAudioStream }
                } catch (e: Exception) {
                    null
                }
                if (playableUrl != null) {
                    return ChannelTestResult(
                        sourceId,
                        sourceName,
                        "可播放 (JSON直链已验证) · ${elapsedMs}ms",
                        elapsedMs,
                        true,
                        HealthStatus.PLAYABLE,
                        contentType
                    )
                }
                // The JSON answered but gave no verified link, so the result counts as ok with
                // API_AVAILABLE.
                return ChannelTestResult(
                    sourceId,
                    sourceName,
                    "API在线 · ${elapsedMs}ms",
                    elapsedMs,
                    true,
                    HealthStatus.API_AVAILABLE,
                    contentType
                )
            } else {
                // A 2xx reply that is neither audio nor JSON, such as an HTML page, is reported as
                // SEARCH_AVAILABLE.
                return ChannelTestResult(
                    sourceId,
                    sourceName,
                    "在线 · ${elapsedMs}ms",
                    elapsedMs,
                    true,
                    HealthStatus.SEARCH_AVAILABLE,
                    contentType
                )
            }
        } catch (e: Exception) {
            // Any exception, including a malformed URL, is reported as API_UNAVAILABLE with an
            // empty content type.
            val elapsedMs = maxOf(System.currentTimeMillis() - startMs, 1L)
            ChannelTestResult(sourceId, sourceName, "连接超时 / 离线", elapsedMs, false, HealthStatus.API_UNAVAILABLE, "")
        } finally {
            // Also runs after each early return above, so every branch releases its connection.
            connection?.disconnect()
        }
    }

    /**
     * Uses HEAD with 3-second timeouts and follows redirects, so only the final target's headers
     * are checked and no body is downloaded.
     */
    fun probeContentType(url: String): StreamVerification {
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = true
            connection.connectTimeout = 3000
            connection.readTimeout = 3000
            connection.requestMethod = "HEAD"
            connection.setRequestProperty("User-Agent", "Dortenor/0.1.0 (Android)")
            val responseCode = connection.responseCode
            val contentType = connection.contentType?.lowercase() ?: ""
            // Requires both a 2xx final code and a matching content type. For example, 200 with
            // "audio/mpeg" is true, but 200 with "text/html" or 403 with "audio/mpeg" is false.
            val playable =
                responseCode in 200..299 &&
                        (
                                contentType.contains("audio") ||
                                        contentType.contains("mpeg") ||
                                        contentType.contains("octet-stream") ||
                                        contentType.contains("mp4") ||
                                        contentType.contains("flac")
                                )
            StreamVerification(playable, contentType)
        } catch (e: Exception) {
            // Exceptions are swallowed here: a failure reads as not playable with an empty content
            // type.
            StreamVerification(false, "")
        } finally {
            connection?.disconnect()
        }
    }
}
