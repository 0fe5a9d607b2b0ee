/*
 * Picks a seed color from a cover bitmap and derives a full PlayerDynamicTheme from it.
 * schemeFromBitmap quantizes the bitmap with Palette and scores the swatches. schemeFromColor
 * converts the winner to HSL through rgbToHsl and rebuilds each role color through hslToColor with
 * clamped saturation and lightness, so every seed lands inside fixed tonal bands. The object keeps
 * no state besides the shared cache.
 */
package app.player

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.palette.graphics.Palette
import app.player.flow.CacheOwner
import kotlin.math.abs

/** Converte a capa do item ativo em cores dinamicas da tela do player. */
internal object PaletteColors {
    /**
     * Shared with the artwork loaders, which synchronize on this instance around every get and
     * put.
     */
    val cache = CacheOwner<String, PlayerDynamicTheme>(maxEntries = 9)

    /**
     * Palette scales the bitmap down to about 64×64 pixels of area and quantizes it to at most 24
     * swatches, which keeps extraction cheap for large covers.
     */
    fun schemeFromBitmap(bitmap: Bitmap): PlayerDynamicTheme {
        val palette = Palette.Builder(bitmap)
            .maximumColorCount(24)
            .resizeBitmapArea(64 * 64)
            .generate()

        val swatches = palette.swatches
        if (swatches.isEmpty()) {
            return palette.dominantSwatch?.let { swatch -> schemeFromColor(Color(swatch.rgb)) }
                ?: PlayerDynamicTheme.LIGHT
        }

        // Clamped to 1 so a zero total population cannot cause a division by zero.
        val totalPopulation = swatches.sumOf { swatch -> swatch.population }.toFloat().coerceAtLeast(1f)
        // Population carries 75% of the score, lightness 15% and saturation 10%. For example, a
        // 30% swatch with saturation 0.5 and lightness 0.5 scores 0.1 + 0.15 + 0.225 = 0.475. It
        // loses to a near-gray swatch (saturation 0.02, scored 0.5) covering 60% at lightness 0.5,
        // which scores 0.05 + 0.15 + 0.45 = 0.65.
        val seed = swatches.maxByOrNull { swatch ->
            val hsl = swatch.hsl
            val saturation = hsl[1]
            val lightness = hsl[2]
            val populationScore = swatch.population.toFloat() / totalPopulation
            val saturationScore = when {
                saturation < 0.04f -> 0.5f
                saturation in 0.12f..0.85f -> 1f
                else -> 0.7f
            }
            val lightnessScore = when {
                lightness < 0.05f -> 0.15f
                lightness > 0.95f -> 0.2f
                lightness in 0.12f..0.8f -> 1f
                else -> 0.6f
            }
            saturationScore * 0.1f + (lightnessScore * 0.15f + populationScore * 0.75f)
        } ?: palette.dominantSwatch ?: swatches.first()

        return schemeFromColor(Color(seed.rgb))
    }

    private fun schemeFromColor(color: Color): PlayerDynamicTheme {
        val hsl = FloatArray(3)
        rgbToHsl(color.red, color.green, color.blue, hsl)

        val hue = hsl[0]
        val saturation = hsl[1]
        val lightness = hsl[2]
        val luminance = color.luminance()

        // Seeds with HSL lightness under 0.52 or relative luminance under 0.32 produce a dark
        // theme; either test alone is enough.
        if (lightness < 0.52f || luminance < 0.32f) {
            // For example, a seed with saturation 0.6 and lightness 0.4 gives role 0.42,
            // primaryLightness 0.22 and containerLightness 0.16, so primary becomes hsl(hue,
            // 0.399, 0.22).
            val role = saturation.coerceIn(0.18f, 0.42f)
            val primaryLightness = lightness.coerceIn(0.14f, 0.22f)
            val containerLightness = (primaryLightness - 0.06f).coerceIn(0.08f, 0.16f)
            
            return PlayerDynamicTheme(
                primary = hslToColor(hue, role * 0.95f, primaryLightness),
                primaryContainer = hslToColor(hue, role * 0.85f, containerLightness),
                buttonContainer = hslToColor(
                    hue = hue,
                    saturation = (role * 1.15f).coerceIn(0.25f, 0.50f),
                    lightness = (primaryLightness + 0.08f).coerceIn(0.20f, 0.32f)
                ).copy(alpha = 0.28f),
                background = hslToColor(hue, role * 0.8f, (primaryLightness + 0.04f).coerceIn(0.18f, 0.26f)),
                secondary = hslToColor(hue, role.coerceIn(0.24f, 0.45f), 0.74f),
                backdrop = hslToColor(hue, role * 0.9f, 0.14f),
                
                onPrimary = Color.White,
                onPrimaryContainer = Color.White.copy(alpha = 0.72f),
                onBackground = Color.White.copy(alpha = 0.45f),
                onButtonContainer = Color.White,
                onSurfaceVariant = Color.White.copy(alpha = 0.18f),
                onSecondary = Color.White,
                onTertiary = Color.White,
                
                surface = Color(0xFF171D18),
                dark = true,
            )
        }

        // In the light theme the lightness values are fixed, so only hue and the clamped
        // saturation follow the seed. Secondary saturation ends up between 0.30 and 0.35 because
        // role never exceeds 0.35.
        val role = saturation.coerceIn(0.12f, 0.35f)
        val primaryLightness = 0.88f.coerceIn(0.84f, 0.92f)
        val containerLightness = 0.95f.coerceIn(0.92f, 0.97f)
        val secondary = hslToColor(hue, role.coerceIn(0.3f, 0.65f), 0.32f)
        
        return PlayerDynamicTheme(
            primary = hslToColor(hue, role * 0.92f, primaryLightness),
            primaryContainer = hslToColor(hue, role * 0.82f, containerLightness),
            buttonContainer = hslToColor(
                hue = hue,
                saturation = (role * 1.3f).coerceIn(0.25f, 0.55f),
                lightness = 0.74f
            ).copy(alpha = 0.24f),
            background = hslToColor(hue, role * 0.85f, 0.86f),
            secondary = secondary,
            backdrop = Color.White,
            onPrimary = Color(0xFF171D18),
            onPrimaryContainer = Color(0xFF171D18).copy(alpha = 0.65f),
            onBackground = Color(0xFF171D18).copy(alpha = 0.45f),
            onButtonContainer = Color(0xFF171D18),
            onSurfaceVariant = Color(0xFF171D18).copy(alpha = 0.16f),
            onSecondary = secondary,
            onTertiary = secondary,
            surface = Color.White,
            dark = false,
        )
    }

    /**
     * Converts RGB channels in the 0–1 range to HSL. For example, (0.2, 0.4, 0.6) has max 0.6, min
     * 0.2, delta 0.4, lightness 0.4 and saturation 0.4 / 0.8 = 0.5. Blue is largest, so hue is 60
     * × (−0.5 + 4) = 210.
     */
    private fun rgbToHsl(red: Float, green: Float, blue: Float, output: FloatArray) {
        val max = maxOf(red, green, blue)
        val min = minOf(red, green, blue)
        val delta = max - min
        val lightness = (max + min) / 2f
        val saturation = when {
            delta == 0f -> 0f
            lightness <= 0.5f -> delta / (max + min)
            else -> delta / (2f - max - min)
        }
        val hue = when {
            delta == 0f -> 0f
            // Adding 6 when green is below blue moves a red-sector hue from negative into the
            // 300–360 degree range.
            max == red -> 60f * (((green - blue) / delta) + if (green < blue) 6f else 0f)
            max == green -> 60f * ((blue - red) / delta + 2f)
            else -> 60f * ((red - green) / delta + 4f)
        }

        output[0] = (hue + 360f) % 360f
        output[1] = saturation.coerceIn(0f, 1f)
        output[2] = lightness.coerceIn(0f, 1f)
    }

    /**
     * Inverse of rgbToHsl. For example, hue 210, saturation 0.5 and lightness 0.4 give chroma 0.4,
     * huePrime 3.5, secondary 0.2 and offset 0.2. Sector 3 yields (0, 0.2, 0.4), which the offset
     * shifts to (0.2, 0.4, 0.6).
     */
    private fun hslToColor(hue: Float, saturation: Float, lightness: Float): Color {
        val chroma = (1f - abs(2f * lightness - 1f)) * saturation
        // The double modulo maps negative hues and hues of 360 or more into 0–360, so
        // huePrime.toInt() stays within 0–5.
        val huePrime = ((hue % 360f) + 360f) % 360f / 60f
        val secondary = chroma * (1f - abs(huePrime % 2f - 1f))
        val lightnessOffset = lightness - chroma / 2f

        val (r, g, b) = when (huePrime.toInt()) {
            0 -> floatArrayOf(chroma, secondary, 0f)
            1 -> floatArrayOf(secondary, chroma, 0f)
            2 -> floatArrayOf(0f, chroma, secondary)
            3 -> floatArrayOf(0f, secondary, chroma)
            4 -> floatArrayOf(secondary, 0f, chroma)
            else -> floatArrayOf(chroma, 0f, secondary)
        }

        return Color(
            red = (r + lightnessOffset).coerceIn(0f, 1f),
            green = (g + lightnessOffset).coerceIn(0f, 1f),
            blue = (b + lightnessOffset).coerceIn(0f, 1f),
            alpha = 1f,
        )
    }
}
