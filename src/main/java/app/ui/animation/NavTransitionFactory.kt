package app.ui.animation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import app.compose.ArrowBackIcons
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Builds the NavHost's graph: one composable destination per route, each drawing its screen with
 * the composer it is given (screen(route, composer)).
 */
class NavTransitionFactory(
    private val routes: List<String>,
    private val screen: (String, Composer) -> Unit
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        for (route in routes) {
            ArrowBackIcons.addComposable(
                builder, route,
                composableLambdaInstance(route.hashCode(), true) { _: AnimatedContentScope, _: NavBackStackEntry, composer: Composer, _: Int ->
                    screen(route, composer)
                }
            )
        }
    }
}
