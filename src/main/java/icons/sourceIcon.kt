package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LibraryMusic
import androidx.compose.ui.graphics.vector.ImageVector

/** The audio source management row's icon. */
fun sourceIcon(): ImageVector = Icons.Filled.LibraryMusic
