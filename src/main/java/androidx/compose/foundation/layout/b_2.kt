package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** PaddingKt under its obfuscated name. */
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
}
