package J2

import androidx.palette.graphics.Target

/** Palette's Target presets under their obfuscated names, in declaration order from e. */
object h_2 {
    @JvmField val e: Target = Target.LIGHT_VIBRANT
    @JvmField val f: Target = Target.VIBRANT
    @JvmField val g: Target = Target.DARK_VIBRANT
    @JvmField val h: Target = Target.LIGHT_MUTED
    @JvmField val i: Target = Target.MUTED
    @JvmField val j: Target = Target.DARK_MUTED
}
