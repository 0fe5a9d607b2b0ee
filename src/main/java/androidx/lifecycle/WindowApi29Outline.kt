package androidx.lifecycle

import android.view.Window

/** API 29: the system draws no contrast scrim behind the transparent status bar. */
object WindowApi29Outline {
    @JvmStatic
    fun update(window: Window) {
        window.isStatusBarContrastEnforced = false
    }
}
