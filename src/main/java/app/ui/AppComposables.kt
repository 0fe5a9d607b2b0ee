/*
 * Builds the tab bar and the navigation host as plain functions that take an explicit Composer and
 * change flags. BottomBar emits nothing while the full player is open, and it marks a tab selected
 * by comparing the current route with fixed route strings. NavigationHost casts the loosely typed
 * controller and transition lambdas to the types NavHost expects. It also registers a restart
 * lambda, so the host can be recomposed on its own.
 */
package app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.LibraryMusic
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.PlayerSheetContent
import app.ui.animation.NavTransitionFactory
import com.dortenor.app.R
import P.compose

/** The scaffold's composables called with an explicit composer: the bottom bar with the three tabs and the NavHost. */
object AppComposables {
    /**
     * The bottom navigation bar: library, explore and settings, the tab of route selected. It is
     * not drawn while the full player is expanded; onExpandPlayer is kept for the bar's callers.
     */
    @JvmStatic
    fun BottomBar(
        route: String,
        isFullPlayerExpanded: Boolean,
        onLibrary: () -> Any?,
        onExplore: () -> Any?,
        onExpandPlayer: () -> Unit,
        onSettings: () -> Any?,
        modifier: Modifier?,
        composer: Composer,
        changed: Int
    ) {
        compose(composer, -1011564563) {
            // When the full player is expanded nothing is emitted at all, so none of the three tab
            // callbacks can fire.
            if (!isFullPlayerExpanded) {
                NavigationBar(modifier ?: Modifier) {
                    // Selection is exact string equality, so any route other than these three
                    // leaves every tab unselected. Each onClick drops the callback's result
                    // because the item expects Unit.
                    NavigationBarItem(
                        selected = route == "route_library",
                        onClick = { onLibrary() },
                        icon = { Icon(Icons.Filled.LibraryMusic, null) },
                        label = { Text(stringResource(R.string.nav_library)) }
                    )
                    NavigationBarItem(
                        selected = route == "route_explore",
                        onClick = { onExplore() },
                        icon = { Icon(Icons.Filled.Explore, null) },
                        label = { Text(stringResource(R.string.nav_explore)) }
                    )
                    NavigationBarItem(
                        selected = route == "route_settings",
                        onClick = { onSettings() },
                        icon = { Icon(Icons.Filled.Settings, null) },
                        label = { Text(stringResource(R.string.nav_settings)) }
                    )
                }
            }
        }
    }

    /**
     * NavHost(navController, startDestination = route, ...) with the four transitions and the
     * destinations the factory adds; PlayerSheetContent is its restart lambda.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun NavigationHost(
        navController: NavController,
        modifier: Modifier,
        alignment: Alignment,
        route: String,
        enterTransition: Function1<*, *>,
        exitTransition: Function1<*, *>,
        popEnterTransition: Function1<*, *>,
        popExitTransition: Function1<*, *>,
        destinations: NavTransitionFactory,
        composer: Composer,
        changed: Int
    ) {
        // The restart group opened here must be closed by endRestartGroup below, after the content
        // has been emitted.
        val restart = composer.startRestartGroup(-1323826424)
        compose(restart, -1323826425) {
            // The casts require a NavHostController and transition lambdas with an
            // AnimatedContentTransitionScope receiver; anything else throws ClassCastException.
            // The route argument is the start destination, while the graph's own route is left
            // null.
            NavHost(
                navController as NavHostController,
                route,
                modifier,
                alignment,
                null,
                enterTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
                exitTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
                popEnterTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
                popExitTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
                null,
                destinations
            )
        }
        // endRestartGroup gives null when nothing in the group needs a restart, and then no lambda
        // is registered. Otherwise PlayerSheetContent gets every argument, change flags included,
        // because a restart has to repeat the call with the same inputs.
        restart.endRestartGroup()?.updateScope(
            PlayerSheetContent(
                navController, modifier, alignment, route, enterTransition, exitTransition, popEnterTransition,
                popExitTransition, destinations, changed
            )
        )
    }
}
