package b0

import androidx.compose.ui.Modifier

// Modifier under its obfuscated name.
typealias q_2 = Modifier
