package network

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The lyrics searcher's HTTP GET: fetches a URL (with an optional Referer) over OkHttp and gives
 * the body text, unwrapped when the server answers JSONP ("callback({...})", as QQ does).
 * Non-2xx answers throw IOException.
 */
class HttpClient(
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .build(),
) {
    fun fetch(url: String, referer: String?): String {
        val request = Request.Builder()
            .url(url)
            .header("User-Agent", USER_AGENT)
            .apply { if (referer != null) header("Referer", referer) }
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            val body = response.body?.string().orEmpty().trim()
            val jsonp = JSONP.matchEntire(body)
            return jsonp?.groupValues?.get(1) ?: body
        }
    }

    private companion object {
        const val USER_AGENT = "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Mobile Safari/537.36"
        val JSONP = Regex("^[A-Za-z_$][\\w$.]*\\((.*)\\);?$", RegexOption.DOT_MATCHES_ALL)
    }
}
