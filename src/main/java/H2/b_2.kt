package H2

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph

/** NavGraph's companion lambdas under their obfuscated name: s steps to a graph's start destination. */
object b_2 {
    @JvmField
    val s: (NavDestination) -> NavDestination? = { if (it is NavGraph) it.findNode(it.startDestinationId) else null }
}
