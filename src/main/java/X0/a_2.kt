package X0

import android.app.Activity
import androidx.compose.runtime.Composer
import androidx.core.app.ActivityCompat
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.runtime.saveable.rememberSaveable
import P.compose

/** RememberSaveableKt under its obfuscated name (with y, merged into it). */
object a_2 {
    /** rememberSaveable(*inputs, saver, init); a null saver (or bit 2 of default) is autoSaver(). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun x(inputs: Array<*>, saver: Saver<*, *>?, init: () -> Any?, composer: Composer, changed: Int, default: Int): Any? =
        compose(composer, 1059366469) {
            rememberSaveable(*inputs, saver = (if ((default and 2) != 0 || saver == null) autoSaver<Any>() else saver) as Saver<Any, out Any>, init = init as () -> Any)
        }

    /** Activity.shouldShowRationale(permission): ActivityCompat.shouldShowRequestPermissionRationale. */
    @JvmStatic
    fun y(activity: Activity, permission: String?): Boolean = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission!!)
}
