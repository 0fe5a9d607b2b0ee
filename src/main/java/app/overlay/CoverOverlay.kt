/*
 * Draws the playlist's platform name as a small label in the on-primary colour with 6 dp by 2 dp
 * padding.
 */
package app.overlay

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dortenor.app.data.source.provider.OnlinePlaylist
import P.compose

/** The platform badge on a playlist card's cover (ScreenContentLambda 5). */
class CoverOverlay(val kind: Int, val playlist: OnlinePlaylist) : (Composer, Int) -> Unit {
    /**
     * Only playlist.platform.displayName is read; kind takes no part in drawing.
     */
    override fun invoke(composer: Composer, changed: Int) = compose(composer, -1966617742) {
        Text(playlist.platform.displayName, Modifier.padding(6.dp, 2.dp), MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.labelSmall)
    }
}
