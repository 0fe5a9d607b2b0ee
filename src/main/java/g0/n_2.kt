package g0

import androidx.compose.ui.focus.FocusRequester

// FocusRequester under its obfuscated name.
typealias n_2 = FocusRequester
