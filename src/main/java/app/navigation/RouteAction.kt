/*
 * Maps routeIndex to one navigation step: 0, 1 and 2 open the library, explore and settings
 * routes, 3 builds a NavInflater, 4 pops once, and any other value pops or falls back to the
 * library.
 */
package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavInflater
import androidx.navigation.navOptions
import app.compose.ArrowBackIcons

class RouteAction(
    private val navController: NavController,
    private val routeIndex: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (routeIndex) {
            0 -> {
                // These casts require a NavHostController; a plain NavController throws
                // ClassCastException.
                ArrowBackIcons.navigateTo(navController as androidx.navigation.NavHostController, "route_library")
                return Unit
            }
            1 -> {
                ArrowBackIcons.navigateTo(navController as androidx.navigation.NavHostController, "route_explore")
                return Unit
            }
            2 -> {
                ArrowBackIcons.navigateTo(navController as androidx.navigation.NavHostController, "route_settings")
                return Unit
            }
            // The only branch that returns something other than Unit: a new inflater built from
            // the controller's context and navigator provider.
            3 -> return NavInflater(navController.context, navController.navigatorProvider)
            4 -> {
                navController.popBackStack()
                return Unit
            }
            else -> {
                // Fall back to the library when there is nothing to pop
                if (!navController.popBackStack()) {
                    // launchSingleTop keeps a repeated fallback from stacking copies of the
                    // library.
                    navController.navigate("route_library", navOptions { launchSingleTop = true })
                }
                return Unit
            }
        }
    }
}
