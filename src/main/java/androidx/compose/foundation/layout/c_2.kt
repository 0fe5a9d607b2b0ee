package androidx.compose.foundation.layout

import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier

/** SizeKt under its obfuscated name. */
object c_2 {
    /** Modifier.fillMaxHeight(), the shared instance */
    @JvmField
    val b: Modifier = Modifier.fillMaxHeight()

    /** Modifier.fillMaxSize(fraction) */
    @JvmStatic
    fun c(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxSize(fraction)

    /** Modifier.size(size.dp) */
    @JvmStatic
    fun l(modifier: Modifier, size: Int): Modifier = modifier.size(size.dp)

    /** Modifier.fillMaxWidth(fraction) */
    @JvmStatic
    fun e(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    /** Modifier.height(height.dp) */
    @JvmStatic
    fun g(modifier: Modifier, height: Int): Modifier = modifier.height(height.dp)

    /** Modifier.height(height.dp) with the height as a float */
    @JvmStatic
    fun g(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /** Modifier.width(width.dp) */
    @JvmStatic
    fun p(width: Int): Modifier = Modifier.width(width.dp)
}
