package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.ui.graphics.vector.ImageVector

/** The app's shared icons (R8 merged them into one object): icon() is the default-artwork note. */
object BoltIconCache {
    fun icon(): ImageVector = Icons.Rounded.MusicNote
}
