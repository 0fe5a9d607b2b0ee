package app.ui.search

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Timer
import androidx.compose.ui.graphics.vector.ImageVector

/** The fade duration item's icon. */
fun getCached(): ImageVector = Icons.Filled.Timer
