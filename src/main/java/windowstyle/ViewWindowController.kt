package windowstyle

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat

/** Sets both system bars light or dark through the window's insets controller for a view. */
class ViewWindowController(private val window: Window, private val view: View) {
    fun applyAppearance(light: Boolean) {
        val controller = WindowCompat.getInsetsController(window, view)
        controller.isAppearanceLightStatusBars = light
        controller.isAppearanceLightNavigationBars = light
    }
}
