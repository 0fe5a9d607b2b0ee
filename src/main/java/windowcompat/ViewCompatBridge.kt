package windowcompat

import android.view.View
import androidx.core.view.ViewCompat

/** Holds the content view; setting it asks the view to apply the window insets again. */
class ViewCompatBridge(view: View) {
    var view: View = view
        set(value) {
            field = value
            ViewCompat.requestApplyInsets(value)
        }
}
