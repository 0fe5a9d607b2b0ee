package app.ui.playlist

import androidx.compose.runtime.Composer

/** A playlist card's cover request: its URL, or null (the placeholder). */
object PlaylistCovers {
    @JvmStatic
    fun coverImage(url: String?, composer: Composer): Any? = url?.takeIf { it.isNotBlank() }
}
