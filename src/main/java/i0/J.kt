package i0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance

/** The graphics module's merged top-level functions; colors are Compose color longs. */
object J {
    /** RectangleShape */
    @JvmField
    val a: Shape = RectangleShape

    /** Color(argb) from an ARGB long */
    @JvmStatic
    fun d(argb: Long): Long = Color(argb).value.toLong()

    /** lerp(start, stop, fraction) */
    @JvmStatic
    fun v(start: Long, stop: Long, fraction: Float): Long =
        lerp(Color(start.toULong()), Color(stop.toULong()), fraction).value.toLong()

    /** Color.luminance() */
    @JvmStatic
    fun w(color: Long): Float = Color(color.toULong()).luminance()
}
