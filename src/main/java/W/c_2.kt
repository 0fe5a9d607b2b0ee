package W

/** The geometry module's Offset(x, y) under its obfuscated name, as a packed long. */
object c_2 {
    @JvmStatic
    fun f(x: Float, y: Float): Long =
        (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(y).toLong() and 0xffffffffL)
}
