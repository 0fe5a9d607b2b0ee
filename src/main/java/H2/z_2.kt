package H2

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

// Navigation's classes under their obfuscated names, with the members the decompiled code reads
// (files using them import H2.*).
typealias z_2 = NavHostController
typealias h_2 = NavBackStackEntry
typealias u_2 = NavDestination
typealias w_2 = NavGraph
typealias x_2 = NavGraphBuilder
typealias F_2 = Navigator<*>

/** currentBackStackEntryFlow */
val NavHostController.D: Flow<NavBackStackEntry> get() = currentBackStackEntryFlow

/** currentDestination */
fun NavHostController.f(): NavDestination? = currentDestination

/** destination */
val NavBackStackEntry.n: NavDestination get() = destination

/** route */
val NavDestination.t: String? get() = route

/** startDestinationId */
val NavGraph.w: Int get() = startDestinationId

/** findNode(id, searchParents) */
fun NavGraph.l(id: Int, searchParents: Boolean): NavDestination? =
    if (searchParents) findNode(id) else firstOrNull { it.id == id }

/** provider */
val NavGraphBuilder.g: NavigatorProvider get() = provider

/** getNavigator(KClass) */
fun <T : Navigator<*>> NavigatorProvider.b(navigatorClass: KClass<T>): T = getNavigator(navigatorClass.java)

/** NavController's backStackMap (private there): destination ids to the ids of their saved back stacks. */
@Suppress("UNCHECKED_CAST")
val NavController.backStackMap: MutableMap<Int, String?>
    get() = NavController::class.java.getDeclaredField("backStackMap").apply { isAccessible = true }.get(this) as MutableMap<Int, String?>

/** NavController's addEntryToBackStack(node, finalArgs, backStackEntry, restoredEntries) (private there), as navigate's callback calls it. */
fun NavController.a(node: NavDestination?, finalArgs: Bundle?, backStackEntry: NavBackStackEntry, restoredEntries: List<NavBackStackEntry>) {
    NavController::class.java.getDeclaredMethod("addEntryToBackStack", NavDestination::class.java, Bundle::class.java, NavBackStackEntry::class.java, List::class.java)
        .apply { isAccessible = true }.invoke(this, node, finalArgs, backStackEntry, restoredEntries)
}
