package A0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.SkipNext
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import P.compose

/** A merged composable lambda of the mini player; kind 6 (TrackHeaderLambda's second button) draws the skip-next icon. */
class h0_2(private val kind: Int, private val palette: ColorScheme) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (kind != 6) return
        compose(composer, -1185582692) {
            Icon(imageVector = Icons.Rounded.SkipNext, contentDescription = null, tint = palette.onSurface)
        }
    }
}
