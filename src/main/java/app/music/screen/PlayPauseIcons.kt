package app.music.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

// The play button's two icons (MorphingPlayPauseIcon), the ones PlayerUi.kt's controlRow draws.

val pauseIcon: ImageVector get() = Icons.Rounded.Pause

val playIcon: ImageVector get() = Icons.Rounded.PlayArrow
