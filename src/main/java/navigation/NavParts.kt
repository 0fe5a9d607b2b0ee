package navigation

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.AnimBuilder
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph

// androidx.navigation's private members as MultiActionLambda's branches 15 and 17 reach them
// (NavController's lifecycle owner and observer, NavOptionsBuilder's anim, popUpToId and saveState
// fields that its inlined anim {} and popUpTo {} set). Internal to the library; nothing of the app
// reaches them.

/** NavController with its private lifecycle fields. */
abstract class NavEntry {
    abstract var lifecycleOwner: LifecycleOwner?
    abstract val lifecycleObserver: LifecycleObserver
    abstract fun currentDestination(): NavDestination?
    abstract fun graph(): NavGraph
}

/** NavOptionsBuilder with its private fields. */
abstract class NavOptionsBuilder {
    abstract val anim: AnimBuilder
    abstract var popUpToId: Int
    abstract var saveState: Boolean
}
