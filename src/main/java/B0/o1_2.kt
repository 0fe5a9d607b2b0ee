package B0

// SoftwareKeyboardController under its obfuscated name.
typealias o1_2 = androidx.compose.ui.platform.SoftwareKeyboardController
