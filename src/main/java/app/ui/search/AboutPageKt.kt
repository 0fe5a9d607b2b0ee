package app.ui.search

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tune
import androidx.compose.ui.graphics.vector.ImageVector

/** Top-level members of the first commit's AboutPage file under their class name: the config icon. */
object AboutPageKt {
    @JvmStatic
    fun configIcon(): ImageVector = Icons.Filled.Tune
}
