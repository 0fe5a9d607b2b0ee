package O0

import androidx.compose.ui.text.font.FontWeight

/** FontWeight's companion under its obfuscated name: r Medium, s SemiBold. */
object k_2 {
    @JvmField val r: FontWeight = FontWeight.Medium
    @JvmField val s: FontWeight = FontWeight.SemiBold
}
