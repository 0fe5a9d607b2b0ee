package s0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LibraryMusic
import androidx.compose.ui.graphics.vector.ImageVector
import kotlin.reflect.KClass

/**
 * kotlin.jvm.internal.Reflection and other merged members under an obfuscated name: O is
 * getOrCreateKotlinClass, Q the empty source list's icon, S a size in sp as a packed TextUnit long.
 */
object c_2 {
    @JvmStatic
    fun <T : Any> O(javaClass: Class<T>): KClass<T> = javaClass.kotlin

    @JvmStatic
    fun Q(): ImageVector = Icons.Filled.LibraryMusic

    @JvmStatic
    fun S(value: Int): Long = 0x100000000L or (java.lang.Float.floatToRawIntBits(value.toFloat()).toLong() and 0xffffffffL)
}
