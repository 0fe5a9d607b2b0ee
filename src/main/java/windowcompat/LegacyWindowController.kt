/*
 * Sets the light status bar and navigation bar appearance by switching one bit of the decor view's
 * systemUiVisibility flags, leaving every other bit as it was.
 */
package windowcompat

import android.view.View
import android.view.Window
import systembars.SystemBarsController

/** The system bar appearance through the decor view's system UI flags (before API 30). */
class LegacyWindowController(private val window: Window) : SystemBarsController {
    override fun setLightStatusBars(light: Boolean) = setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light)

    override fun setLightNavigationBars(light: Boolean) = setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light)

    @Suppress("DEPRECATION")
    private fun setFlag(flag: Int, on: Boolean) {
        val decor = window.decorView
        // OR sets the bit and AND with its inverse clears it, so calling twice with the same value
        // changes nothing.
        decor.systemUiVisibility = if (on) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
    }
}
