package app.ui.playlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale

// Coil's SubcomposeAsyncImage names as ScreenSectionContent's kind 3 (coil's own content dispatch)
// reads them. Coil is not in the build (the app loads covers with app.image.AlbumCover), so no job
// reaches that branch: these carry only what it reads, so that it compiles.

/** Coil's SubcomposeAsyncImageScope: the painter whose state the content dispatches on. */
class SubcomposeImageScope(val painter: Painter) {
    /** Coil's AsyncImagePainter: its current state. */
    class Painter(val state: State<Any?>)
}

/** Coil's AsyncImagePainter.State.Success. */
class AsyncImageResult

/** Coil's AsyncImagePainter.State.Error. */
class AsyncImageError

/** Coil's AsyncImagePainter.State.Loading. */
class AsyncImageState

/** Coil's AsyncImagePainter.State.Empty. */
object AsyncImageEmpty

/** Coil's SubcomposeAsyncImageContent, which draws the scope's painter; without coil there is none. */
object AsyncImageFallback {
    @Composable
    fun content(
        scope: SubcomposeImageScope, modifier: Modifier?, painter: Any?, contentDescription: String?,
        alignment: Alignment?, contentScale: ContentScale?, alpha: Float, colorFilter: ColorFilter?, clipToBounds: Boolean,
    ) = Unit
}
