package v

import androidx.compose.foundation.layout.RowScope

// RowScope under its obfuscated name (a Button's or Row's content scope).
typealias j0_2 = RowScope
