package P

import androidx.compose.runtime.Applier

// The Applier under its obfuscated name.
typealias e_2 = Applier<*>
