package H2

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/** NavController's backStackMap (private there): destination ids to the ids of their saved back stacks. */
@Suppress("UNCHECKED_CAST")
val NavController.backStackMap: MutableMap<Int, String?>
    get() = NavController::class.java.getDeclaredField("backStackMap").apply { isAccessible = true }.get(this) as MutableMap<Int, String?>

/** NavController's addEntryToBackStack(node, finalArgs, backStackEntry, restoredEntries) (private there), as navigate's callback calls it. */
fun NavController.addEntryToBackStack(node: NavDestination?, finalArgs: Bundle?, backStackEntry: NavBackStackEntry, restoredEntries: List<NavBackStackEntry>) {
    NavController::class.java.getDeclaredMethod("addEntryToBackStack", NavDestination::class.java, Bundle::class.java, NavBackStackEntry::class.java, List::class.java)
        .apply { isAccessible = true }.invoke(this, node, finalArgs, backStackEntry, restoredEntries)
}
