package b0

import androidx.compose.ui.Modifier

/** Modifier's companion under its obfuscated name: b is the empty Modifier. */
object n_2 {
    @JvmField
    val b: Modifier = Modifier
}
