package search

import android.content.Context
import com.dortenor.app.data.source.provider.OnlineProviderManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Finds a cover for a song that has none (the player's CoverImageSaveJob): the online providers
 * are searched for the title and artist, and the first match's album art is downloaded into the
 * cache, where later lookups find it. Returns a CoverResult, or null when nothing is found.
 */
class CoverSearchService(
    private val context: Context,
    private val providerManager: OnlineProviderManager,
    private val client: OkHttpClient = OkHttpClient(),
) {
    suspend fun getCachedOrFetch(query: SearchQuery): CoverResult? {
        val dir = File(context.cacheDir, "covers").apply { mkdirs() }
        val file = File(dir, "${(query.title + "\u0000" + query.artist).hashCode().toUInt()}.jpg")
        if (file.exists()) return CoverResult(file.path)
        val hits = providerManager.searchAll("${query.title} ${query.artist}".trim())
        val art = hits.firstOrNull { it.title.equals(query.title, ignoreCase = true) && it.albumArtUri != null }
            ?.albumArtUri?.toString() ?: return null
        if (!art.startsWith("http")) return null
        return withContext(Dispatchers.IO) { download(art, file) }
    }

    private fun download(art: String, file: File): CoverResult? {
        return runCatching {
            client.newCall(Request.Builder().url(art).build()).execute().use { response ->
                if (!response.isSuccessful) return null
                file.writeBytes(response.body!!.bytes())
            }
            CoverResult(file.path)
        }.getOrNull()
    }
}
