package app.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.SubcomposeAsyncImage

/**
 * Coil's SubcomposeAsyncImage under the name ArtworkKt calls, which passes [loading] and [error]
 * fourth and fifth (Coil's own fourth and fifth are transform and success).
 */
@Composable
fun AlbumCover(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier,
    loading: @Composable () -> Unit,
    error: @Composable () -> Unit,
) = SubcomposeAsyncImage(model, contentDescription, modifier, loading = { loading() }, error = { error() })
