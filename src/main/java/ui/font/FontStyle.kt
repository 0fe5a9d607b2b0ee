package ui.font

/**
 * Compose's FontStyle (androidx.compose.ui.text.font; Normal 0, Italic 1) as its plain int value:
 * equality of two values.
 */
object FontStyle {
    fun isSame(value: Int, other: Int): Boolean = value == other
}
