package I2

import androidx.navigation.compose.ComposeNavigator

// ComposeNavigator's destination under its obfuscated name (files using it import I2.*).
/** new ComposeNavigator.Destination(navigator, content) for a composable lambda of four parameters. */
fun h_2(navigator: ComposeNavigator, content: Any?): ComposeNavigator.Destination = DestinationTransitions.make(navigator, content)

/** The destination's enter, exit, pop enter and pop exit transitions (null: the NavHost's own). */
var ComposeNavigator.Destination.enterTransition: Any?
    get() = DestinationTransitions.get(this, 0)
    set(value) = DestinationTransitions.set(this, 0, value)
var ComposeNavigator.Destination.exitTransition: Any?
    get() = DestinationTransitions.get(this, 1)
    set(value) = DestinationTransitions.set(this, 1, value)
var ComposeNavigator.Destination.popEnterTransition: Any?
    get() = DestinationTransitions.get(this, 2)
    set(value) = DestinationTransitions.set(this, 2, value)
var ComposeNavigator.Destination.popExitTransition: Any?
    get() = DestinationTransitions.get(this, 3)
    set(value) = DestinationTransitions.set(this, 3, value)
