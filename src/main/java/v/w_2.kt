package v

import androidx.compose.foundation.layout.ColumnScope

// ColumnScope under its obfuscated name (a DropdownMenu's content scope).
typealias w_2 = ColumnScope
