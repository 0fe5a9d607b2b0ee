/*
 * Builds the body of a DisposableEffect that makes the window's status and navigation bars
 * transparent and sets their icon appearance. WindowAppearanceEffect supplies the returned effect
 * result.
 */
package app.player

import android.app.Activity
import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat

internal class StatusBarEffect(
    private val activity: Activity?,
    private val view: View,
    private val darkIcons: Boolean,
    private val darkNavIcons: Boolean,
    private val edgeToEdge: Boolean
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val window = activity?.window
        // With a null activity the window is null, so colors and icons are left alone. A
        // WindowAppearanceEffect is still returned, with the null window.
        if (window != null) {
            window.statusBarColor = Color.Transparent.toArgb()
            window.navigationBarColor = Color.Transparent.toArgb()
            val controller = WindowCompat.getInsetsController(window, view)
            // A true value asks for the light-bar appearance, which uses dark icons.
            controller.isAppearanceLightStatusBars = darkIcons
            controller.isAppearanceLightNavigationBars = darkNavIcons
        }
        // The window, view and edgeToEdge flag are forwarded to the effect result.
        return WindowAppearanceEffect(window, view, edgeToEdge, 0)
    }
}
