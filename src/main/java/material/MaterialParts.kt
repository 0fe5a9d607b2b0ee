package material

import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import units.OptionHolder

// Material3 and Compose internals as MultiActionLambda's branches 27, 28 and the last one name
// them (RadioButton's stroke width, PopupLayout, the consumed insets holder). Internal to the
// libraries; nothing of the app reaches them.

/** Material3 RadioButton's RadioStrokeWidth. */
object ProgressDefaults {
    val strokeWidth: Dp = 2.dp
}

/** The modifier that keeps the window insets consumed so far. */
interface SettingsHolder {
    val padding: MutableState<WindowInsets>
}

/** Compose's PopupLayout: the window manager it adds itself to and its layout update. */
abstract class WindowHolder(context: Context) : View(context) {
    abstract val windowManager: WindowManager
    abstract fun applyLayout(options: OptionHolder)
}
