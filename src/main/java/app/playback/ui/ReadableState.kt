package app.playback.ui

import androidx.compose.runtime.State

/** Compose's State under another name. */
typealias ReadableState = State<*>
