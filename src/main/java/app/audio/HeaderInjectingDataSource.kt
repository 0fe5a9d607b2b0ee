/*
 * Wraps an HttpDataSource and, before opening a request, adds fixed Referer and sometimes
 * User-Agent headers depending on substrings of the URL. Reading, closing, URI, response headers
 * and transfer listeners are all delegated to the wrapped source unchanged.
 */
package app.audio

import androidx.media3.datasource.HttpDataSource
import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener

internal class HeaderInjectingDataSource(
    private val source: HttpDataSource,
) : DataSource {

    override fun open(dataSpec: DataSpec): Long {
        val url = dataSpec.uri.toString()
        val lower = url.lowercase()
        // Matching looks at the whole lowercased URL, path and query included, so the substring
        // may appear anywhere; for example, a host that merely contains one of them also matches.
        val isBili = ("bili" in lower) || ("hdslb" in lower) || ("bilivideo" in lower)
        val isQqMusic = "qq.com" in lower
        val originalHeaders = dataSpec.httpRequestHeaders
        // The first matching group wins: a URL that matches both groups gets only the first
        // group's headers.
        val newDataSpec = when {
            isBili -> {
                // The copy keeps every original header, and the entries set next override any
                // existing values under the same keys.
                val merged = originalHeaders.toMutableMap()
                merged["Referer"] = "https://www.bilibili.com/"
                merged["User-Agent"] = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) " +
                    "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
                dataSpec.buildUpon().setHttpRequestHeaders(merged).build()
            }
            isQqMusic -> {
                val merged = originalHeaders.toMutableMap()
                merged["Referer"] = "https://y.qq.com/"
                dataSpec.buildUpon().setHttpRequestHeaders(merged).build()
            }
            else -> dataSpec
        }
        return source.open(newDataSpec)
    }

    override fun close() {
        source.close()
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int =
        source.read(buffer, offset, length)

    override fun getUri(): Uri? = source.uri

    override fun getResponseHeaders(): Map<String, List<String>> = source.responseHeaders

    override fun addTransferListener(dataSource: TransferListener) {
        source.addTransferListener(dataSource)
    }
}
