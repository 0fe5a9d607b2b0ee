package x

import androidx.compose.foundation.lazy.grid.LazyGridItemScope

// LazyGridItemScope under its obfuscated name (a lazy grid item's content scope).
typealias i_2 = LazyGridItemScope
