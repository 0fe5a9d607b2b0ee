package M

import androidx.compose.material3.ColorScheme

// ColorScheme under its obfuscated name; its colors are read by the letter of their place in the
// constructor (a primary, n background, ...) as longs (files using them import M.*).
typealias s0_2 = ColorScheme

val ColorScheme.a: Long get() = primary.value.toLong()
val ColorScheme.n: Long get() = background.value.toLong()
val ColorScheme.o: Long get() = onBackground.value.toLong()
val ColorScheme.q: Long get() = onSurface.value.toLong()
val ColorScheme.s: Long get() = onSurfaceVariant.value.toLong()
val ColorScheme.B: Long get() = outlineVariant.value.toLong()
