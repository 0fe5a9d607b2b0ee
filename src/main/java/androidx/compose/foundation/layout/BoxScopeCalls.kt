package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** BoxScope.align under its obfuscated name, called on the scope instance (a_2.a). */
fun BoxScope.a(modifier: Modifier, alignment: Alignment): Modifier = modifier.align(alignment)
