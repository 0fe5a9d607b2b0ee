package i0

import androidx.compose.ui.graphics.Color

/** Color's members and companion under their obfuscated name, on color longs. */
object t_2 {
    /** Color.White */
    @JvmField
    val c: Long = Color.White.value.toLong()

    /** copy(alpha = alpha) */
    @JvmStatic
    fun b(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

    @JvmStatic
    fun d(color: Long): Float = Color(color.toULong()).alpha

    @JvmStatic
    fun e(color: Long): Float = Color(color.toULong()).blue

    @JvmStatic
    fun g(color: Long): Float = Color(color.toULong()).green

    @JvmStatic
    fun h(color: Long): Float = Color(color.toULong()).red

    /** Color's $stable marker. */
    @JvmField
    val h: Int = 0

    /** Color equality on color longs. */
    @JvmStatic
    fun c(color: Long, other: Long): Boolean = Color(color.toULong()) == Color(other.toULong())

    /** Color.toString() */
    @JvmStatic
    fun i(color: Long): String = Color(color.toULong()).toString()
}
