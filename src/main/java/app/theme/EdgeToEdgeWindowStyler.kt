/*
 * Makes an activity's window draw behind transparent system bars and sets light or dark bar icons.
 * When invoked, it walks the context's wrapper chain to the hosting Activity and sets both bar
 * colors to 0, which is fully transparent. On newer API levels it also applies extra window setup.
 * It then picks a bar controller by API level to set the icon appearance. If no Activity can be
 * reached, it does nothing.
 */
package app.theme

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import android.view.Window
import androidx.lifecycle.WindowApi29Outline
import systembars.SystemBarsController
import windowcompat.LegacyWindowController
import windowcompat.ModernWindowController
import windowcompat.ViewCompatBridge
import windowsetup.WindowSetupApi29

class EdgeToEdgeWindowStyler(val context: Context, val view: View, val isLightStatusBars: Boolean, val isLightNavigationBars: Boolean) : () -> Unit {
    override fun invoke() {
        // Unwrap the context until the hosting activity is found
        var currentContext: Context? = context
        // The loop ends at the first Activity found, or at a context that is not a ContextWrapper.
        while (true) {
            var activity: Activity? = null
            if (currentContext is Activity) {
                activity = currentContext
            }
            if (activity != null) {
                val window: Window = activity.getWindow()
                window.statusBarColor = 0
                window.navigationBarColor = 0
                if (Build.VERSION.SDK_INT >= 29) {
                    WindowApi29Outline.update(window)
                    WindowSetupApi29.update(window)
                }

                if (Build.VERSION.SDK_INT >= 30) {
                    ViewCompatBridge(view).view = view
                }

                // API 30 and above get the modern controller; for example, API 29 gets the legacy
                // one.
                val controller: SystemBarsController = if (Build.VERSION.SDK_INT >= 30) ModernWindowController(window) else LegacyWindowController(window)
                controller.setLightStatusBars(isLightStatusBars)
                controller.setLightNavigationBars(isLightNavigationBars)
                return
            }

            if (currentContext !is ContextWrapper) {
                return
            }

            currentContext = currentContext.getBaseContext()
        }
    }
}
