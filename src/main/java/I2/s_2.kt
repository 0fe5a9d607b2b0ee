package I2

import android.content.Context
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator

/** createNavController(context) as a lambda: a NavHostController with the Compose and dialog navigators. */
class s_2(private val context: Context, private val variant: Int) : () -> NavHostController {
    override fun invoke(): NavHostController = NavHostController(context).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        navigatorProvider.addNavigator(DialogNavigator())
    }
}
