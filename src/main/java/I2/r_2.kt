package I2

import androidx.compose.runtime.saveable.SaverScope
import androidx.navigation.NavHostController

/** NavHostController's saver functions under their obfuscated name: m saves its state. */
object r_2 {
    @JvmField
    val m: (SaverScope, Any?) -> Any? = { _, controller -> (controller as NavHostController).saveState() }
}
