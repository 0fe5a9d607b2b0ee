/*
 * Resolves the player theme for an artwork URI into a Compose state. A null URI or a failed load
 * yields the given fallback scheme, and a cached entry skips the IO dispatcher entirely.
 */
package app.player

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadArtworkState(
    uri: Uri?,
    scheme: PlayerDynamicTheme,
    context: Context,
    state: MutableState<PlayerDynamicTheme>,
) {
    if (uri == null) {
        state.value = scheme
        return
    }

    val key = uri.toString()
    val cached = synchronized(PaletteColors.cache) { PaletteColors.cache[key] }
    if (cached != null) {
        state.value = cached
        return
    }

    val dynamics = withContext(Dispatchers.IO) {
        loadArtwork(uri, context)
    } ?: scheme
    state.value = dynamics
}
