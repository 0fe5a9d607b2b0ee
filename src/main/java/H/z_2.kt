package H

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.music.screen.pauseIcon
import app.music.screen.playIcon
import app.player.PlayerUiState
import com.dortenor.app.R
import P.compose

/**
 * A merged composable lambda of the mini player; kind 1 (TrackHeaderLambda's play button) draws
 * the pause icon while the track plays and the play icon otherwise.
 */
class z_2(private val first: Any?, private val second: Any?, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (kind != 1) return
        val track = first as PlayerUiState
        val palette = second as ColorScheme
        compose(composer, -1866486861) {
            Icon(
                imageVector = if (track.isPlaying) pauseIcon else playIcon,
                contentDescription = stringResource(if (track.isPlaying) R.string.cd_pause else R.string.cd_play),
                tint = palette.onSurface,
            )
        }
    }
}
