package app.ui.search

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tune
import androidx.compose.ui.graphics.vector.ImageVector
import app.ui.playlist.CoverImageContent

/** Top-level members of the first commit's AboutPage file under their class name: the config icon, the playlist card's cover slots (CoverImage's loading, error). */
object AboutPageKt {
    @JvmField val coverPlaceholder: Any = CoverImageContent.LOADING_INDICATOR
    @JvmField val coverError: Any = CoverImageContent.CENTERED_PLACEHOLDER_ICON

    @JvmStatic
    fun configIcon(): ImageVector = Icons.Filled.Tune
}
