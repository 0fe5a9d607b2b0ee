package P4

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.StateFlow
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import P.compose

/** Merged top-level functions under an obfuscated name. */
object l_2 {
    /** StateFlow.collectAsState() */
    @JvmStatic
    fun <T> j(flow: StateFlow<T>, composer: Composer): State<T> = compose(composer, -1439883919) { flow.collectAsState() }

    /** MediaType.get(string) */
    @JvmStatic
    fun p(mediaType: String): MediaType = mediaType.toMediaType()

    /** Icons.Filled.Clear */
    @JvmStatic
    fun s(): ImageVector = Icons.Filled.Clear
}
