/*
 * Builds a Density from the receiver view's display density and font scale, wraps it with the
 * given size and draw lambda in a ComposeCallback, and returns what
 * ViewCallbackDispatcher.dispatch gives for that view.
 */
package app.focus

import android.view.View
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.geometry.Size as FloatWithUnit
import app.shadow.ComposeCallback
import androidx.compose.ui.unit.Density as DensityScope
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver must be a FocusAwareView, p2 a FloatWithUnit and p3 a DrawScope lambda, or the
 * casts throw.
 */
class ViewDensityCallback protected constructor() :
    FunctionReferenceImpl(0, null, null, null, 0),
    (Any?, Any?, Any?) -> Any? {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        checkNotNull(p1)
        val size = p2 as FloatWithUnit
        @Suppress("UNCHECKED_CAST") val decoration = p3 as DrawScope.() -> Unit
        val view: View = this.receiver as FocusAwareView
        val resources = view.context.resources
        val density = resources.displayMetrics.density
        val fontScale = resources.configuration.fontScale
        // Both values are read from the view's resources on every call, so a changed configuration
        // is picked up on the next invoke.
        val scope = DensityScope(density, fontScale)
        val callback = ComposeCallback(scope, size, decoration)
        return ViewCallbackDispatcher.dispatch(view, null, callback)
    }
}
