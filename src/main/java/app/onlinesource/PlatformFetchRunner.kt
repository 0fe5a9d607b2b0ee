/*
 * Checks playback concurrently for up to five configured service URLs and returns each platform
 * key mapped to its ChannelTestResult. Known codes get display names, others are uppercased.
 */
package app.onlinesource

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class PlatformFetchRunner {

    suspend fun run(): Map<String, ChannelTestResult> = coroutineScope {
        // Takes the first five entries in the map's iteration order. Fewer entries mean fewer
        // tasks.
        val tasks = UrlResolver.serviceUrls.entries.take(5).map { entry ->
            val platform = entry.key
            val url = entry.value
            val name = when (platform) {
                "wy" -> "网易云音乐 (WY)"
                "tx" -> "QQ 音乐 (TX)"
                "mg" -> "咪咕音乐 (MG)"
                "kw" -> "酷我音乐 (KW)"
                "kg" -> "酷狗音乐 (KG)"
                else -> platform.uppercase()
            }
            
            async {
                platform to UrlResolver.checkPlayback(platform, name, url)
            }
        }
        
        tasks.map { it.await() }.toMap()
    }

}
