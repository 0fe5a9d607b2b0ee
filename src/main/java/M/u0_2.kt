/*
 * Rebuilds material3 color schemes from colors passed as longs plus bitmasks. c and f start from
 * the library's dark or light scheme, and copy starts from an existing scheme; each then routes
 * every slot through pick, which keeps the fallback color when that slot's bit is set and
 * otherwise turns the long into a Color. The 36 slots share one numbering: bits 0 to 31 of mask
 * cover primary through surfaceContainerHigh, and bits 0 to 3 of mask2 cover the last four. copy
 * reuses mask's numbering for its fifteen colors, so bit 4, bits 15 to 18 and bits 20 and up are
 * not read there, and surfaceTint stays at bit 19.
 */
package M

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.Color

/**
 * ColorSchemeKt under its obfuscated name: a is LocalColorScheme; c and f are darkColorScheme and
 * lightColorScheme with the 36 colors as longs, a set bit of mask (of mask2 for the last four)
 * taking the library's default.
 */
object u0_2 {
    @JvmField
    val a: ProvidableCompositionLocal<ColorScheme> = LocalColorSchemeRef.LOCAL

    /**
     * The long's bits pass unchanged through toULong into Color's packed value. Because the test
     * is 1 shl bit on an Int, bit 31 is the sign bit, so a negative mask is what sends slot 31
     * (surfaceContainerHigh) to its fallback. For example, mask = 8192 (bit 13) with mask2 = 0
     * keeps the fallback background and converts every other long.
     */
    private fun pick(default: Color, value: Long, mask: Int, bit: Int): Color =
        if ((mask and (1 shl bit)) != 0) default else Color(value.toULong())

    @JvmStatic
    fun c(p0: Long, p1: Long, p2: Long, p3: Long, p4: Long, p5: Long, p6: Long, p7: Long, p8: Long, p9: Long, p10: Long, p11: Long, p12: Long, p13: Long, p14: Long, p15: Long, p16: Long, p17: Long, p18: Long, p19: Long, p20: Long, p21: Long, p22: Long, p23: Long, p24: Long, p25: Long, p26: Long, p27: Long, p28: Long, p29: Long, p30: Long, p31: Long, p32: Long, p33: Long, p34: Long, p35: Long, mask: Int, mask2: Int = 0): ColorScheme {
        // A fresh default dark scheme is built on every call only so that fallback colors can be
        // read from it; it is not returned.
        val d = darkColorScheme()
        // All 36 parameters are passed by name, so the result depends on the library's defaults
        // only through d.
        return darkColorScheme(
        primary = pick(d.primary, p0, mask, 0),
        onPrimary = pick(d.onPrimary, p1, mask, 1),
        primaryContainer = pick(d.primaryContainer, p2, mask, 2),
        onPrimaryContainer = pick(d.onPrimaryContainer, p3, mask, 3),
        inversePrimary = pick(d.inversePrimary, p4, mask, 4),
        secondary = pick(d.secondary, p5, mask, 5),
        onSecondary = pick(d.onSecondary, p6, mask, 6),
        secondaryContainer = pick(d.secondaryContainer, p7, mask, 7),
        onSecondaryContainer = pick(d.onSecondaryContainer, p8, mask, 8),
        tertiary = pick(d.tertiary, p9, mask, 9),
        onTertiary = pick(d.onTertiary, p10, mask, 10),
        tertiaryContainer = pick(d.tertiaryContainer, p11, mask, 11),
        onTertiaryContainer = pick(d.onTertiaryContainer, p12, mask, 12),
        background = pick(d.background, p13, mask, 13),
        onBackground = pick(d.onBackground, p14, mask, 14),
        surface = pick(d.surface, p15, mask, 15),
        onSurface = pick(d.onSurface, p16, mask, 16),
        surfaceVariant = pick(d.surfaceVariant, p17, mask, 17),
        onSurfaceVariant = pick(d.onSurfaceVariant, p18, mask, 18),
        surfaceTint = pick(d.surfaceTint, p19, mask, 19),
        inverseSurface = pick(d.inverseSurface, p20, mask, 20),
        inverseOnSurface = pick(d.inverseOnSurface, p21, mask, 21),
        error = pick(d.error, p22, mask, 22),
        onError = pick(d.onError, p23, mask, 23),
        errorContainer = pick(d.errorContainer, p24, mask, 24),
        onErrorContainer = pick(d.onErrorContainer, p25, mask, 25),
        outline = pick(d.outline, p26, mask, 26),
        outlineVariant = pick(d.outlineVariant, p27, mask, 27),
        scrim = pick(d.scrim, p28, mask, 28),
        surfaceBright = pick(d.surfaceBright, p29, mask, 29),
        surfaceContainer = pick(d.surfaceContainer, p30, mask, 30),
        surfaceContainerHigh = pick(d.surfaceContainerHigh, p31, mask, 31),
        surfaceContainerHighest = pick(d.surfaceContainerHighest, p32, mask2, 0),
        surfaceContainerLow = pick(d.surfaceContainerLow, p33, mask2, 1),
        surfaceContainerLowest = pick(d.surfaceContainerLowest, p34, mask2, 2),
        surfaceDim = pick(d.surfaceDim, p35, mask2, 3)
    )
    }

    /**
     * Uses the same slot layout as c but over lightColorScheme. Here mask2 has no default, so
     * every caller supplies both masks, and 0 in both means all 36 longs are used.
     */
    @JvmStatic
    fun f(p0: Long, p1: Long, p2: Long, p3: Long, p4: Long, p5: Long, p6: Long, p7: Long, p8: Long, p9: Long, p10: Long, p11: Long, p12: Long, p13: Long, p14: Long, p15: Long, p16: Long, p17: Long, p18: Long, p19: Long, p20: Long, p21: Long, p22: Long, p23: Long, p24: Long, p25: Long, p26: Long, p27: Long, p28: Long, p29: Long, p30: Long, p31: Long, p32: Long, p33: Long, p34: Long, p35: Long, mask: Int, mask2: Int): ColorScheme {
        // The fallbacks come from the library's default light scheme, built anew on each call.
        val d = lightColorScheme()
        // A set bit in mask or mask2 copies the matching color from d. For example, mask = 3 and
        // mask2 = 0 give the light scheme's default primary and onPrimary, with every other color
        // taken from the longs.
        return lightColorScheme(
        primary = pick(d.primary, p0, mask, 0),
        onPrimary = pick(d.onPrimary, p1, mask, 1),
        primaryContainer = pick(d.primaryContainer, p2, mask, 2),
        onPrimaryContainer = pick(d.onPrimaryContainer, p3, mask, 3),
        inversePrimary = pick(d.inversePrimary, p4, mask, 4),
        secondary = pick(d.secondary, p5, mask, 5),
        onSecondary = pick(d.onSecondary, p6, mask, 6),
        secondaryContainer = pick(d.secondaryContainer, p7, mask, 7),
        onSecondaryContainer = pick(d.onSecondaryContainer, p8, mask, 8),
        tertiary = pick(d.tertiary, p9, mask, 9),
        onTertiary = pick(d.onTertiary, p10, mask, 10),
        tertiaryContainer = pick(d.tertiaryContainer, p11, mask, 11),
        onTertiaryContainer = pick(d.onTertiaryContainer, p12, mask, 12),
        background = pick(d.background, p13, mask, 13),
        onBackground = pick(d.onBackground, p14, mask, 14),
        surface = pick(d.surface, p15, mask, 15),
        onSurface = pick(d.onSurface, p16, mask, 16),
        surfaceVariant = pick(d.surfaceVariant, p17, mask, 17),
        onSurfaceVariant = pick(d.onSurfaceVariant, p18, mask, 18),
        surfaceTint = pick(d.surfaceTint, p19, mask, 19),
        inverseSurface = pick(d.inverseSurface, p20, mask, 20),
        inverseOnSurface = pick(d.inverseOnSurface, p21, mask, 21),
        error = pick(d.error, p22, mask, 22),
        onError = pick(d.onError, p23, mask, 23),
        errorContainer = pick(d.errorContainer, p24, mask, 24),
        onErrorContainer = pick(d.onErrorContainer, p25, mask, 25),
        outline = pick(d.outline, p26, mask, 26),
        outlineVariant = pick(d.outlineVariant, p27, mask, 27),
        scrim = pick(d.scrim, p28, mask, 28),
        surfaceBright = pick(d.surfaceBright, p29, mask, 29),
        surfaceContainer = pick(d.surfaceContainer, p30, mask, 30),
        surfaceContainerHigh = pick(d.surfaceContainerHigh, p31, mask, 31),
        surfaceContainerHighest = pick(d.surfaceContainerHighest, p32, mask2, 0),
        surfaceContainerLow = pick(d.surfaceContainerLow, p33, mask2, 1),
        surfaceContainerLowest = pick(d.surfaceContainerLowest, p34, mask2, 2),
        surfaceDim = pick(d.surfaceDim, p35, mask2, 3)
    )
    }

    /**
     * ColorScheme.copy as the decompiled code calls it: primary to onPrimaryContainer, secondary to
     * onSecondaryContainer, tertiary to onTertiaryContainer and surfaceTint; a set bit of mask (one
     * bit per ColorScheme parameter, in declaration order) keeps the scheme's own color.
     */
    @JvmStatic
    fun copy(
        scheme: ColorScheme, primary: Long, onPrimary: Long, primaryContainer: Long, onPrimaryContainer: Long,
        secondary: Long, onSecondary: Long, secondaryContainer: Long, onSecondaryContainer: Long,
        tertiary: Long, onTertiary: Long, tertiaryContainer: Long, onTertiaryContainer: Long,
        background: Long, onBackground: Long, surfaceTint: Long, mask: Int
    ): ColorScheme = scheme.copy(
        primary = pick(scheme.primary, primary, mask, 0),
        onPrimary = pick(scheme.onPrimary, onPrimary, mask, 1),
        primaryContainer = pick(scheme.primaryContainer, primaryContainer, mask, 2),
        onPrimaryContainer = pick(scheme.onPrimaryContainer, onPrimaryContainer, mask, 3),
        secondary = pick(scheme.secondary, secondary, mask, 5),
        onSecondary = pick(scheme.onSecondary, onSecondary, mask, 6),
        secondaryContainer = pick(scheme.secondaryContainer, secondaryContainer, mask, 7),
        onSecondaryContainer = pick(scheme.onSecondaryContainer, onSecondaryContainer, mask, 8),
        tertiary = pick(scheme.tertiary, tertiary, mask, 9),
        onTertiary = pick(scheme.onTertiary, onTertiary, mask, 10),
        tertiaryContainer = pick(scheme.tertiaryContainer, tertiaryContainer, mask, 11),
        onTertiaryContainer = pick(scheme.onTertiaryContainer, onTertiaryContainer, mask, 12),
        background = pick(scheme.background, background, mask, 13),
        onBackground = pick(scheme.onBackground, onBackground, mask, 14),
        surfaceTint = pick(scheme.surfaceTint, surfaceTint, mask, 19)
    )
}
