package colors

import androidx.compose.ui.graphics.Color

/** Compose's Color(Long) for Java callers: an ARGB value packed the way Color stores it. */
object ColorFactory {
    @JvmStatic
    fun fromArgb(argb: Long): Long = Color(argb).value.toLong()
}
