package app.ui.search

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.ImageVector

/** The settings categories' general and about icons. */
object AboutPage {
    @JvmStatic
    fun getSettingsIcon(): ImageVector = Icons.Filled.Settings

    @JvmStatic
    fun getInfo(): ImageVector = Icons.Filled.Info
}
