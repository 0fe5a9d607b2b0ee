package C1

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import P.compose

/** LocalViewModelStoreOwner under its obfuscated name: a is its current value. */
object b_2 {
    @JvmStatic
    fun a(composer: Composer): ViewModelStoreOwner? = compose(composer, -584162872) { LocalViewModelStoreOwner.current }
}
