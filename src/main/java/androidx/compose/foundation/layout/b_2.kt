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
}
