/*
 * Gets a cover's dominant colour through ArtworkColorFetcher, which is handed a state that starts
 * at the default.
 */
package app.artwork

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/** The cover's sampled colour (ArtworkColorFetcher), or [defaultColor] without one. */
internal suspend fun sampleDominantColor(context: Context, coverUri: Uri?, defaultColor: Color): Color {
    // Since the state starts at the default, the default is what comes back if the fetcher stores
    // nothing.
    val target = mutableStateOf(defaultColor)
    ArtworkColorFetcher(coverUri, defaultColor, context, target).fetch()
    return target.value
}
