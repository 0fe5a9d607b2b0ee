package W

import app.music.CommonUtils

/** The geometry module's Offset(x, y) under its obfuscated name, as a packed long. */
object c_2 {
    @JvmStatic
    fun f(x: Float, y: Float): Long = CommonUtils.packFloats(x, y)
}
