package app.image

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * A cover image loaded from a file, content or http(s) uri off the main thread (the app's
 * SubcomposeAsyncImage): [loading] shows until it is decoded, [error] when it cannot be read.
 */
@Composable
fun AlbumCover(
    model: Uri,
    contentDescription: String?,
    modifier: Modifier,
    loading: @Composable () -> Unit,
    error: @Composable () -> Unit,
) {
    val context = LocalContext.current
    // null while loading; Result.failure once the image cannot be read.
    val image by produceState<Result<ImageBitmap>?>(null, model) {
        value = withContext(Dispatchers.IO) {
            runCatching {
                val bitmap = when (model.scheme?.lowercase()) {
                    "file" -> BitmapFactory.decodeFile(model.path)
                    "http", "https" -> URL(model.toString()).openStream().use(BitmapFactory::decodeStream)
                    else -> context.contentResolver.openInputStream(model)?.use(BitmapFactory::decodeStream)
                }
                checkNotNull(bitmap) { "unreadable image $model" }.asImageBitmap()
            }
        }
    }
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        val loaded = image
        when {
            loaded == null -> loading()
            loaded.isSuccess -> Image(
                bitmap = loaded.getOrThrow(),
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            else -> error()
        }
    }
}
