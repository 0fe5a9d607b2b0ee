package O0

import androidx.compose.ui.text.font.FontWeight

/** FontWeight's constants under their obfuscated names: q is Medium. */
object k_2 {
    @JvmField
    val q: FontWeight = FontWeight.Medium
}
