/*
 * Sets the target's value to a color loaded from the URI on the IO dispatcher, or to the default
 * color when the URI is null or nothing is loaded.
 */
package app.artwork

import P.X_2
import android.content.Context
import android.net.Uri
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ArtworkColorFetcher(
    private val uri: Uri?,
    private val defaultColor: Color,
    private val context: Context,
    private val target: X_2<Color>
) {
    suspend fun fetch() {
        target.value = uri?.let {
            withContext(Dispatchers.IO) { ArtworkColorLoader(context, it).load() }
        } ?: defaultColor
    }
}
