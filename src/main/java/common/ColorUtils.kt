package common

import androidx.compose.ui.graphics.Color

/** HSL conversions on Compose colors (channels 0 to 1, hue in degrees). */
object ColorUtils {
    fun rgbToHsl(red: Float, green: Float, blue: Float, hsl: FloatArray) {
        androidx.core.graphics.ColorUtils.RGBToHSL((red * 255f + 0.5f).toInt(), (green * 255f + 0.5f).toInt(), (blue * 255f + 0.5f).toInt(), hsl)
    }

    fun hslToColor(hue: Float, saturation: Float, lightness: Float): Long =
        Color.hsl(hue.coerceIn(0f, 360f), saturation.coerceIn(0f, 1f), lightness.coerceIn(0f, 1f)).value.toLong()
}
