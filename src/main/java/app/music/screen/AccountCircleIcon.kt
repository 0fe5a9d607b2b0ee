package app.music.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.ui.graphics.vector.ImageVector

/** The profile row's icon. */
fun accountCircleIcon(): ImageVector = Icons.Filled.AccountCircle
