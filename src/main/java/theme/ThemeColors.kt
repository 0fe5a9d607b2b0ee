package theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/**
 * The base colors a seed color is mixed into (AppTheme's seeded schemes), as Compose color longs,
 * and the schemes they are copied into.
 */
object ThemeColors {
    @JvmField val darkContainer = c(0xFF2C2C30)
    @JvmField val darkOnContainer = c(0xFFE6E1E5)
    @JvmField val darkAccent = c(0xFFCAC4D0)
    @JvmField val darkAccentContainer = c(0xFF2B2930)
    @JvmField val darkOnAccentContainer = c(0xFFE8DEF8)
    @JvmField val lightContainer = c(0xFFF3F0F4)
    @JvmField val lightAccent = c(0xFF625B71)
    @JvmField val lightAccentContainer = c(0xFFECE6F0)
    @JvmField val lightOnAccentContainer = c(0xFF1D192B)

    @JvmField val darkScheme: ColorScheme = darkColorScheme()
    @JvmField val lightScheme: ColorScheme = lightColorScheme()

    /** A readable content color on the given background: near black on light colors, white on dark. */
    @JvmStatic
    fun contentColorFor(background: Long): Long =
        if (Color(background.toULong()).luminance() > 0.5f) c(0xFF1C1B1F) else Color.White.value.toLong()

    private fun c(argb: Long): Long = Color(argb).value.toLong()
}
