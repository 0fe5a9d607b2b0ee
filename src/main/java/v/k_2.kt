package v

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

/**
 * Arrangement under its obfuscated name: a is Start (a Row's default), c Center, e Top (a Column's
 * default), g spacedBy(space.dp).
 */
object k_2 {
    @JvmField
    val a: Arrangement.Horizontal = Arrangement.Start

    @JvmField
    val c: Arrangement.HorizontalOrVertical = Arrangement.Center

    @JvmField
    val e: Arrangement.Vertical = Arrangement.Top

    @JvmStatic
    fun g(space: Int): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}
