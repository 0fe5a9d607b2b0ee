package ui.font

/**
 * Compose's FontSynthesis (androidx.compose.ui.text.font) as its plain int value, for code that holds
 * the unboxed value: equality and the printed name.
 */
object FontSynthesis {
    private val values = listOf(
        androidx.compose.ui.text.font.FontSynthesis.None,
        androidx.compose.ui.text.font.FontSynthesis.All,
        androidx.compose.ui.text.font.FontSynthesis.Weight,
        androidx.compose.ui.text.font.FontSynthesis.Style,
    )

    fun isSame(value: Int, other: Int): Boolean = value == other

    /** The int of a real FontSynthesis in the order above, -1 for another. */
    fun valueOf(synthesis: androidx.compose.ui.text.font.FontSynthesis): Int = values.indexOf(synthesis)

    /** The real FontSynthesis' name for [value] (None 0, All 1, Weight 2, Style 3), else "Invalid". */
    fun toStringOf(value: Int): String = values.getOrNull(value)?.toString() ?: "Invalid"
}
