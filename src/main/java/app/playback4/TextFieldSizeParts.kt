package app.playback4

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density

// Compose foundation's textFieldMinSize internals as ScreenContentLambda's bodies 0 and 1 name them
// (TextFieldSize and its computeSizeForDefaultText); Compose keeps them internal and the app's text
// fields run the real ones, so nothing of the app reaches these.

/** The inputs a text field's minimum size was last computed from, and that size (width shl 32 or height). */
class MinSizeState {
    var layoutDirection: Any? = null
    var density: Any? = null
    var fontFamilyResolver: Any? = null
    var resolvedStyle: Any? = null
    var typeface: Any? = null
    var minSize = 0L
}

object StringUtils {
    fun resolve(style: TextStyle, density: Density, resolver: FontFamily.Resolver): Long =
        throw UnsupportedOperationException("Compose's computeSizeForDefaultText")
}
