package O0

import androidx.compose.ui.text.font.FontWeight

/**
 * FontWeight's constants under their obfuscated names, in declaration order (Normal, Medium,
 * SemiBold, Bold as p to s).
 */
object k_2 {
    @JvmField
    val p: FontWeight = FontWeight.Normal

    @JvmField
    val q: FontWeight = FontWeight.Medium

    @JvmField
    val r: FontWeight = FontWeight.SemiBold

    @JvmField
    val s: FontWeight = FontWeight.Bold
}
