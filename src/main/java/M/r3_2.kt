package M

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

// Typography under its obfuscated name; its styles are read by the letter of their place in the
// constructor (g titleLarge, l bodySmall, n labelMedium), like ColorScheme's colors in s0_2.
typealias r3_2 = Typography

val Typography.n: TextStyle get() = labelMedium
