package u

import androidx.compose.foundation.interaction.MutableInteractionSource

// MutableInteractionSource under its obfuscated name.
typealias m_2 = MutableInteractionSource
