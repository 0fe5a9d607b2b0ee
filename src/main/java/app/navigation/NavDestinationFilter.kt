/*
 * Holds two unrelated behaviours behind one function type, chosen by variant: 0 configures
 * navigation options, and any other value tests a destination.
 */
package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import H2.backStackMap

class NavDestinationFilter(
    private val navController: NavController,
    private val variant: Int
) : (Any?) -> Any {

    override fun invoke(destination: Any?): Any {
        when (variant) {
            0 -> {
                // Single top, state restore and popping to the graph's start destination with
                // saved state keep one copy of each top-level screen.
                val d = destination as NavOptionsBuilder
                d.launchSingleTop = true
                d.restoreState = true
                d.popUpTo(navController.graph.findStartDestination().id) {
                    saveState = true
                }
                return Unit
            }
            else -> {
                // True only when the destination's id is not a key of backStackMap.
                return !navController.backStackMap.containsKey((destination as NavDestination).id)
            }
        }
    }
}
