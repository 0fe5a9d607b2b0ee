/*
 * Disposable effect that sets the light or dark appearance of the system bars when it is disposed,
 * so it takes effect as the effect leaves composition. Mode 0 picks a controller by API level and
 * applies lightAppearance to both the status and the navigation bars; any other mode hands the
 * window, the view and the flag to ViewWindowController. In both paths a null window makes dispose
 * do nothing.
 */
package app.player;

import android.os.Build;
import android.view.View;
import android.view.Window;
import androidx.compose.runtime.DisposableEffectResult;
import systembars.SystemBarsController;
import windowstyle.ViewWindowController;
import windowcompat.LegacyWindowController;
import windowcompat.ModernWindowController;
import windowcompat.ViewCompatBridge;

public final class WindowAppearanceEffect implements DisposableEffectResult {
    public final Window window;
    public final View view;
    public final boolean lightAppearance;
    public final int mode;

    public WindowAppearanceEffect(Window window, View view, boolean lightAppearance, int mode) {
        this.mode = mode;
        this.window = window;
        this.view = view;
        this.lightAppearance = lightAppearance;
    }

    @Override
    public final void dispose() {
        switch (mode) {
            case 0:
                // Apply the appearance through the system bar controller for this API level.
                SystemBarsController controller;
                Window window = this.window;
                if (window != null) {
                    // On API 30 and above the view is first wrapped in ViewCompatBridge and passed
                    // back to it through setView.
                    if (Build.VERSION.SDK_INT >= 30) {
                        View view = this.view;
                        new ViewCompatBridge(view).setView(view);
                    }
                    // From API 30 ModernWindowController is used; below it LegacyWindowController.
                    if (Build.VERSION.SDK_INT >= 30) {
                        controller = new ModernWindowController(window);
                    } else {
                        controller = new LegacyWindowController(window);
                    }
                    boolean lightStatus = lightAppearance;
                    // Both bars always receive the same light flag.
                    boolean lightNavigation = lightStatus;
                    controller.setLightStatusBars(lightStatus);
                    controller.setLightNavigationBars(lightNavigation);
                    return;
                }
                return;
            // Any mode other than 0, for example 1, takes this path.
            default:
                Window targetWindow = this.window;
                if (targetWindow != null) {
                    new ViewWindowController(targetWindow, this.view).applyAppearance(lightAppearance);
                    return;
                }
                return;
        }
    }
}
