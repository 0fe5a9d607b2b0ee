package colors

import androidx.compose.ui.graphics.Color

/** Compose Color's members for Java callers that hold colours as packed longs. */
object ColorOps {
    /** Color.White. */
    @JvmField
    val DEFAULT: Long = Color.White.value.toLong()

    /** Color's stability bits the compiler records for Java callers; Color is stable. */
    @JvmField
    val STABILITY: Int = 0

    @JvmStatic
    fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

    @JvmStatic
    fun areEqual(a: Long, b: Long): Boolean = a == b

    @JvmStatic
    fun format(color: Long): String = Color(color.toULong()).toString()
}
