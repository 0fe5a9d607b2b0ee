/*
 * Gives static access to the focus manager and keyboard controller CompositionLocals; reading
 * either inside composition yields the nearest provided value.
 */
package B0

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController

/** The platform CompositionLocals under their obfuscated names. */
object H0_2 {
    @JvmField
    val g: ProvidableCompositionLocal<FocusManager> = LocalFocusManager

    /**
     * Typed nullable, so callers must handle a missing controller.
     */
    @JvmField
    val n: ProvidableCompositionLocal<SoftwareKeyboardController?> = LocalSoftwareKeyboardController
}
