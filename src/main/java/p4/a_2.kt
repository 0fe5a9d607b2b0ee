package p4

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import kotlin.math.roundToInt

/** Merged top-level functions under an obfuscated name. */
object a_2 {
    /** viewModel(modelClass, owner, factory, extras): the owner's instance, made by factory the first time. */
    @JvmStatic
    fun <T : ViewModel> P(modelClass: Class<T>, owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory, extras: CreationExtras, composer: Composer): T =
        ViewModelProvider.create(owner.viewModelStore, factory, extras).get(modelClass)

    /** navOptions(builder) */
    @JvmStatic
    fun G(builder: (NavOptionsBuilder) -> Any?): NavOptions = navOptions { builder(this) }

    /** Icons.Filled.PlayArrow */
    @JvmStatic
    fun x(): ImageVector = Icons.Filled.PlayArrow

    /** Icons.AutoMirrored.Filled.KeyboardArrowRight */
    @JvmStatic
    fun t(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight

    /** Float.roundToInt() */
    @JvmStatic
    fun L(value: Float): Int = value.roundToInt()
}
