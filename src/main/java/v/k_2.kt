package v

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

/** Arrangement under its obfuscated name: c is Center, g is spacedBy(space.dp). */
object k_2 {
    @JvmField
    val c: Arrangement.HorizontalOrVertical = Arrangement.Center

    @JvmStatic
    fun g(space: Int): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}
