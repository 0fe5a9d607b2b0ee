package M

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

// Typography under its obfuscated name; its styles are read by the letter of their place in the
// constructor (g titleLarge, h titleMedium, k bodyMedium, l bodySmall, m labelLarge, n labelMedium;
// files using them import M.*), like ColorScheme's colors in s0_2.
typealias r3_2 = Typography

val Typography.g: TextStyle get() = titleLarge
val Typography.h: TextStyle get() = titleMedium
val Typography.k: TextStyle get() = bodyMedium
val Typography.l: TextStyle get() = bodySmall
val Typography.m: TextStyle get() = labelLarge
val Typography.n: TextStyle get() = labelMedium
