package app.ui.playlist

import androidx.compose.runtime.Composer

/** The playlist card's cover request: its cover URL, or null (the placeholder) when it has none. */
object PlaylistCovers {
    @JvmStatic
    fun coverImage(url: String?, composer: Composer): Any? = url?.takeIf { it.isNotBlank() }
}
