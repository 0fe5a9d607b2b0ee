package b0

import androidx.compose.ui.Modifier

/** Modifier.then under its obfuscated name. */
fun Modifier.i(other: Modifier): Modifier = then(other)
