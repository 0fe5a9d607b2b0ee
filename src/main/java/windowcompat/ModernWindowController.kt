package windowcompat

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat
import systembars.SystemBarsController

/** The system bar appearance through the window's insets controller (API 30 and above). */
class ModernWindowController(private val window: Window) : SystemBarsController {
    private val controller = WindowInsetsControllerCompat(window, window.decorView)

    override fun setLightStatusBars(light: Boolean) {
        controller.isAppearanceLightStatusBars = light
    }

    override fun setLightNavigationBars(light: Boolean) {
        controller.isAppearanceLightNavigationBars = light
    }
}
