/*
 * Builds the app's navigation host. One content lambda, wrapped by NavTransitionFactory with the
 * three route names, draws whichever route it is handed; the library and explore screens each sit
 * in their own compose group. NavigationHost starts at route_library and gives every transition
 * slot a 200 ms fade. The library and settings routes reuse the view models, theme settings and
 * callbacks passed in here, while the explore route obtains its OnlineMusicViewModel from the
 * application's factory.
 */
package app.ui.search

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.common.AppFunctions
import app.library.LibraryViewModel
import app.music.screen.LibraryRoute
import app.player.PlayerViewModel
import app.theme.AppThemeSettings
import app.ui.AppComposables
import app.ui.animation.NavTransitionFactory
import app.ui.playlist.ExploreScreen
import app.ui.playlist.OnlineMusicViewModel
import app.ui.settings.CustomSourceCallback
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dortenor.app.DortenorApp
import P.compose

/**
 * The scaffold's content: the NavHost over the three tab routes, starting at the library. The
 * settings route shows AppFunctions.SettingsScreen with the theme settings and their seven setters;
 * the explore route shows ExploreScreen over the graph's OnlineMusicViewModel; the library route
 * shows LibraryRoute over the library and player view models.
 */
fun SearchScreen(
    navController: NavController,
    queueSource: LibraryViewModel,
    viewModel: PlayerViewModel,
    themeSettings: AppThemeSettings,
    onAction1: CustomSourceCallback?,
    onAction2: CustomSourceCallback?,
    onAction3: CustomSourceCallback?,
    onAction4: CustomSourceCallback?,
    onAction5: CustomSourceCallback?,
    onAction6: CustomSourceCallback?,
    onAction7: CustomSourceCallback?,
    modifier: Modifier,
    onExpandedChange: (Boolean) -> Unit,
    composer: Composer,
    changed: Int,
    default: Int
) {
    // The lambda is called with one route at a time; the three checks are exclusive, and a route
    // that matches none draws nothing.
    val destinations = NavTransitionFactory(listOf("route_library", "route_explore", "route_settings")) { route, c ->
        if (route == "route_library") {
            compose(c, 1851305139) { LibraryRoute(queueSource, viewModel, Modifier.fillMaxSize()) }
        }
        if (route == "route_explore") {
            compose(c, 1851305140) {
                // The cast requires the application object to be DortenorApp; viewModel() keys the
                // model to the current ViewModelStoreOwner, so recomposing the route returns the
                // same OnlineMusicViewModel instead of creating a new one.
                val factory = (LocalContext.current.applicationContext as DortenorApp).viewModelFactory
                // The second viewModel argument is the PlayerViewModel parameter: the name refers
                // both to the viewModel function and to that parameter.
                ExploreScreen(viewModel<OnlineMusicViewModel>(factory = factory), viewModel, Modifier.fillMaxSize())
            }
        }
        // Settings is drawn without a compose group of its own; it gets the seven callbacks as
        // passed, null ones included, and the lambda's composer c.
        if (route == "route_settings") {
            AppFunctions.SettingsScreen(
                themeSettings, onAction1, onAction2, onAction3, onAction4, onAction5, onAction6, onAction7,
                Modifier.fillMaxSize(), c, 0
            )
        }
    }
    // Each of the four transition slots ignores its argument and fades over 200 ms, in or out, so
    // every screen change looks the same.
    AppComposables.NavigationHost(
        navController, modifier, Alignment.TopStart, "route_library",
        { _: Any? -> fadeIn(tween(200)) }, { _: Any? -> fadeOut(tween(200)) },
        { _: Any? -> fadeIn(tween(200)) }, { _: Any? -> fadeOut(tween(200)) },
        destinations, composer, 0
    )
}
