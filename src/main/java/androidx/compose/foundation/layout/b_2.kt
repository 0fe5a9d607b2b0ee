package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** PaddingKt under its obfuscated name; in k and m a set bit of mask leaves that side at 0. */
object b_2 {
    /** Modifier.padding(all.dp) */
    @JvmStatic
    fun i(modifier: Modifier, all: Int): Modifier = modifier.padding(all.dp)

    /** Modifier.padding(horizontal.dp, vertical.dp) */
    @JvmStatic
    fun j(modifier: Modifier, horizontal: Int, vertical: Int): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    /** Modifier.padding(horizontal, vertical); a set bit of mask (1 horizontal, 2 vertical) keeps 0. */
    @JvmStatic
    fun k(modifier: Modifier, horizontal: Float, vertical: Int, mask: Int): Modifier =
        modifier.padding(
            horizontal = if ((mask and 1) != 0) 0.dp else horizontal.dp,
            vertical = if ((mask and 2) != 0) 0.dp else vertical.dp,
        )

    /** Modifier.padding(horizontal, vertical) with both as floats; mask as above. */
    @JvmStatic
    fun k(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(horizontal = if ((mask and 1) != 0) 0.dp else horizontal.dp, vertical = if ((mask and 2) != 0) 0.dp else vertical.dp)

    /** Modifier.padding(start, top, end, bottom) */
    @JvmStatic
    fun m(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier {
        fun side(value: Float, bit: Int) = if ((mask and bit) != 0) 0.dp else value.dp
        return modifier.padding(side(start, 1), side(top, 2), side(end, 4), side(bottom, 8))
    }
}
