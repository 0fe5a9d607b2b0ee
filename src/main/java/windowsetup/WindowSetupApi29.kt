package windowsetup

import android.view.Window

/** API 29: the system draws no contrast scrim behind the transparent navigation bar. */
object WindowSetupApi29 {
    @JvmStatic
    fun update(window: Window) {
        window.isNavigationBarContrastEnforced = false
    }
}
