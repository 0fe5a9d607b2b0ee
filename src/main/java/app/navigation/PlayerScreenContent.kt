/*
 * Builds the full-screen scaffold. Its colors come from the background and onBackground of the
 * value read via u0_2.a. The bottom bar is PlayerBarContent's bottom-bar variant, and the body is
 * MainScaffoldContent, which receives the scaffold's inner padding.
 */
package app.navigation

import androidx.compose.foundation.layout.fillMaxSize
import M.u0_2
import P.l
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.library.LibraryViewModel
import app.player.PlayerUiState
import app.player.PlayerViewModel
import app.theme.AppThemeSettings
import app.ui.settings.CustomSourceCallback

class PlayerScreenContent(
    private val isCompact: Boolean,
    private val title: String,
    private val viewModel: PlayerViewModel,
    private val playerState: State<PlayerUiState>,
    private val navController: NavController,
    private val queueSource: LibraryViewModel,
    private val playerAction: AppThemeSettings,
    private val onAction1: CustomSourceCallback,
    private val onAction2: CustomSourceCallback,
    private val onAction3: CustomSourceCallback,
    private val onAction4: CustomSourceCallback,
    private val onAction5: CustomSourceCallback,
    private val onAction6: CustomSourceCallback,
    private val onAction7: CustomSourceCallback,
    private val queueState: MutableState<Boolean>,
    private val isVisible: Boolean
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Skips when the change bits equal 2 under mask 0xb and the composer allows it, keeping
        // the previous scaffold.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier.fillMaxSize()
            val containerColor = composer.l(u0_2.a).background
            val contentColor = composer.l(u0_2.a).onBackground
            // Both slot bodies are new objects on each pass, capturing the current constructor
            // values.
            val bottomBar = X.b_2.c(-1461299924, composer, PlayerBarContent(isCompact, title, viewModel, playerState, navController))
            // Names change across this call: onAction1 to onAction5 become onExpand, onQueue,
            // onSeek, onPlayPause and onNext, queueState becomes isExpanded, and isVisible becomes
            // isFullScreen.
            val content = X.b_2.c(
                1618497782,
                composer,
                MainScaffoldContent(
                    navController, queueSource, viewModel, playerAction, onAction1, onAction2, onAction3, onAction4,
                    onAction5, onAction6, onAction7, queueState, isVisible, playerState
                )
            )
            M.z0_2.Scaffold(modifier, null, bottomBar, null, null, 0, containerColor, contentColor, null, content, composer, 805306758, 314)
        }
    }
}
