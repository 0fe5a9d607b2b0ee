package V3

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.dortenor.app.DortenorApp
import P.l

/** Merged helpers under an obfuscated name: y is the view model factory (Hilt's), q is coerceIn. */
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
}
