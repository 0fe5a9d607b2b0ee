package J2

import android.graphics.Bitmap
import androidx.palette.graphics.Palette

/**
 * Palette.Builder under its obfuscated name: b = maximumColorCount, c = resizeBitmapArea,
 * d = the old resize max dimension (-1: unused); a() generates the palette.
 */
class e_2(private val bitmap: Bitmap) {
    @JvmField var b: Int = 16
    @JvmField var c: Int = 112 * 112
    @JvmField var d: Int = -1

    fun a(): f_2 {
        val builder = Palette.Builder(bitmap).maximumColorCount(b)
        if (d > 0) @Suppress("DEPRECATION") builder.resizeBitmapSize(d) else builder.resizeBitmapArea(c)
        return f_2(builder.generate())
    }
}
