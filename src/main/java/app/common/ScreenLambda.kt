package app.common

// Compose internals of ScreenContentLambda's and SettingsSectionLambda's unreached branches.

/** Their lambdas (one class; never run). */
class ScreenLambda(vararg captured: Any?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) = throw UnsupportedOperationException()
}

/** TextFieldSize (ScreenContentLambda 0, 1): its inputs and minSize (width shl 32 or height). */
class MinSizeState {
    var layoutDirection: Any? = null
    var density: Any? = null
    var fontFamilyResolver: Any? = null
    var resolvedStyle: Any? = null
    var typeface: Any? = null
    var minSize = 0L
}
