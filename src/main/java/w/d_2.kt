package w

import androidx.compose.foundation.lazy.LazyItemScope

// LazyItemScope under its obfuscated name (a lazy list item's content scope).
typealias d_2 = LazyItemScope
