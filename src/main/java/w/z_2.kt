package w

import androidx.compose.foundation.lazy.LazyListState

// LazyListState under its obfuscated name.
typealias z_2 = LazyListState
