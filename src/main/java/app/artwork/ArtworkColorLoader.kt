/*
 * Decodes a bitmap from a file path, an HTTP(S) URL or a content resolver stream, then takes a
 * color from the first swatch found in a fixed fallback order. Because the whole path runs inside
 * runCatching, a thrown error, a failed decode or a missing swatch all make load return null.
 */
package app.artwork

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import J2.e_2
import J2.h_2
import androidx.compose.ui.graphics.Color
import java.net.HttpURLConnection
import java.net.URL

internal class ArtworkColorLoader(
    private val context: Context,
    private val uri: Uri
) {
    fun load(): Color? {
        return runCatching {
            // This return leaves load itself with null, not only the runCatching block.
            val bitmap = decode(uri) ?: return null
            val palette = e_2(bitmap)
                .apply {
                    c = 9216
                    d = -1
                    b = 12
                }
                .a()
            // First swatch found in this fallback order wins
            val swatch = palette.a(h_2.e)
                ?: palette.a(h_2.h)
                ?: palette.d
                ?: palette.a(h_2.f)
                ?: palette.a(h_2.i)

            Color(swatch?.d ?: return null)
        }.getOrNull()
    }

    /**
     * The scheme is matched case-insensitively, and a null scheme goes to the content resolver
     * branch.
     */
    private fun decode(uri: Uri): Bitmap? = when (uri.scheme?.lowercase()) {
        "file" -> {
            val path = uri.path ?: return null
            BitmapFactory.decodeFile(path)
        }
        "http", "https" -> {
            val connection = URL(uri.toString()).openConnection() as HttpURLConnection
            connection.connectTimeout = 3000
            connection.readTimeout = 3000
            connection.requestMethod = "GET"
            connection.setRequestProperty("User-Agent", "Dortenor/0.1.0 (Android)")
            // disconnect runs even when reading or decoding throws, and the exception still
            // reaches runCatching in load.
            try {
                connection.inputStream.use(BitmapFactory::decodeStream)
            } finally {
                connection.disconnect()
            }
        }
        else -> context.contentResolver.openInputStream(uri)?.use { input ->
            BitmapFactory.decodeStream(input)
        }
    }
}
