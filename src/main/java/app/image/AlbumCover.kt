package app.image

import P.cast
import P.compose
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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

/** Coil's SubcomposeAsyncImage called with a composer (its one caller passes both slots). */
fun CoverImage(
    model: Any?, contentDescription: String?, modifier: Modifier, loading: Any?, error: Any?,
    composer: Composer, changed: Int, default: Int,
) = compose(composer, 1410862493) { SubcomposeAsyncImage(model, contentDescription, modifier, loading = cast(loading), error = cast(error)) }
