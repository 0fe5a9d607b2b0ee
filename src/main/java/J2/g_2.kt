package J2

import androidx.palette.graphics.Palette

/** Palette.Swatch under its obfuscated name: d = rgb. */
class g_2(swatch: Palette.Swatch) {
    @JvmField val d: Int = swatch.rgb
}
