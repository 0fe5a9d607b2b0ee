package app.focus

import android.view.View
import app.functions.ComposableFunction1
import app.geometry.FloatWithUnit
import app.nodes.NodeArgs
import app.shadow.ComposeCallback
import app.units.DensityScope
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver must be a FocusAwareView, p2 a FloatWithUnit and p3 a ComposableFunction1, or the
 * casts throw.
 */
class ViewDensityCallback protected constructor() :
    FunctionReferenceImpl(0, null, null, null, 0),
    (Any?, Any?, Any?) -> Any? {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        NodeArgs.verify(p1)
        val size = (p2 as FloatWithUnit).packedValue
        val decoration = p3 as ComposableFunction1
        val view: View = this.receiver as FocusAwareView
        val resources = view.context.resources
        // Density and font scale are read on every call, so configuration changes reach the next
        // callback.
        val density = resources.displayMetrics.density
        val fontScale = resources.configuration.fontScale
        val scope = DensityScope(density, fontScale)
        val callback = ComposeCallback(scope, size, decoration)
        return ViewCallbackDispatcher.dispatch(view, null, callback)
    }
}
