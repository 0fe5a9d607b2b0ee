/*
 * Decodes artwork from an http(s) URL, a file path or the content resolver into a bitmap, then
 * turns it into a PlayerDynamicTheme through PaletteColors. The result is stored in the shared
 * cache, keyed by the URI string. Any exception or null decode returns null, and the caller picks
 * the fallback.
 */
package app.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

internal suspend fun loadArtwork(uri: Uri, context: Context): PlayerDynamicTheme? {
    val key = uri.toString()
    val cached = synchronized(PaletteColors.cache) { PaletteColors.cache[key] }
    if (cached != null) {
        return cached
    }

    val bitmap = runCatching {
        val options = BitmapFactory.Options().apply {
            // RGB_565 uses two bytes per pixel instead of four; only colors are extracted, so
            // alpha is not needed.
            inPreferredConfig = Bitmap.Config.RGB_565
        }
        // Locale.ROOT keeps scheme matching independent of the device language; a URI with no
        // scheme goes to the content resolver.
        when (uri.scheme?.lowercase(Locale.ROOT)) {
            "http", "https" -> {
                // Usa um GET curto apenas para extrair a cor.
                val connection = (URL(uri.toString()).openConnection() as HttpURLConnection).apply {
                    connectTimeout = 3_000
                    readTimeout = 3_000
                    requestMethod = "GET"
                    setRequestProperty("User-Agent", "Dortenor/0.1.0 (Android)")
                }
                // The connection is disconnected even when reading or decoding throws.
                try {
                    connection.inputStream.use { stream -> BitmapFactory.decodeStream(stream, null, options) }
                } finally {
                    connection.disconnect()
                }
            }
            "file" -> uri.path?.let { path -> BitmapFactory.decodeFile(path, options) }
            else -> context.contentResolver.openInputStream(uri)?.use { stream ->
                BitmapFactory.decodeStream(stream, null, options)
            }
        }
    }.getOrNull() ?: return null

    // Only a successfully built theme is cached, so a failed extraction is retried on the next
    // call.
    return runCatching {
        PaletteColors.schemeFromBitmap(bitmap).also { scheme ->
            synchronized(PaletteColors.cache) { PaletteColors.cache.put(key, scheme) }
        }
    }.getOrNull()
}
