package I2

import androidx.navigation.compose.ComposeNavigator

// ComposeNavigator and its destination under their obfuscated names (files using them import I2.*).
typealias i_2 = ComposeNavigator
/** new ComposeNavigator.Destination(navigator, content) for a composable lambda of four parameters. */
fun h_2(navigator: ComposeNavigator, content: Any?): ComposeNavigator.Destination = DestinationTransitions.make(navigator, content)

/** route = value */
fun ComposeNavigator.Destination.k(route: String?) {
    this.route = route
}

/** The destination's enter, exit, pop enter and pop exit transitions (null: the NavHost's own). */
var ComposeNavigator.Destination.w: Any?
    get() = DestinationTransitions.get(this, 0)
    set(value) = DestinationTransitions.set(this, 0, value)
var ComposeNavigator.Destination.x: Any?
    get() = DestinationTransitions.get(this, 1)
    set(value) = DestinationTransitions.set(this, 1, value)
var ComposeNavigator.Destination.y: Any?
    get() = DestinationTransitions.get(this, 2)
    set(value) = DestinationTransitions.set(this, 2, value)
var ComposeNavigator.Destination.z: Any?
    get() = DestinationTransitions.get(this, 3)
    set(value) = DestinationTransitions.set(this, 3, value)
