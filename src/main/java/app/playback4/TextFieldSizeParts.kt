package app.playback4

/** Compose's internal TextFieldSize as ScreenContentLambda's unreached bodies 0 and 1 use it (minSize: width shl 32 or height). */
class MinSizeState {
    var layoutDirection: Any? = null
    var density: Any? = null
    var fontFamilyResolver: Any? = null
    var resolvedStyle: Any? = null
    var typeface: Any? = null
    var minSize = 0L
}
