package V3

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.dortenor.app.DortenorApp
import P.l

/**
 * Merged helpers under an obfuscated name: y is the view model factory (Hilt's), q is coerceIn, d
 * the layout a dialog window's content sits in.
 */
object b_2 {
    /**
     * createHiltViewModelFactory: Hilt's Android half can't run, so the factory is the one the
     * Application builds over its object graph.
     */
    @JvmStatic
    fun y(owner: ViewModelStoreOwner, composer: Composer): ViewModelProvider.Factory =
        (composer.l(LocalContext).applicationContext as DortenorApp).viewModelFactory

    @JvmStatic
    fun q(value: Float, minimum: Float, maximum: Float): Float = value.coerceIn(minimum, maximum)

    /** The dialog window's layout (compose-ui's internal DialogLayout): content in a box. */
    @JvmStatic
    @Composable
    fun d(modifier: Modifier, content: @Composable () -> Unit) = Box(modifier, propagateMinConstraints = true) { content() }
}
