package J2

import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target

/** A generated Palette under its obfuscated name: a(target) = getSwatchForTarget, d = dominant swatch. */
class f_2(private val palette: Palette) {
    @JvmField val d: g_2? = palette.dominantSwatch?.let(::g_2)

    fun a(target: Target): g_2? = palette.getSwatchForTarget(target)?.let(::g_2)
}
