package app.ui.playlist

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.ui.graphics.vector.ImageVector

/** The explore screens' shared icons (R8 merged them into one object): icon() is the fade switch's. */
object ArrowBackIcons {
    fun icon(): ImageVector = Icons.AutoMirrored.Filled.VolumeUp
}
