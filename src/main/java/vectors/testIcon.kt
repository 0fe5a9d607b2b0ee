package vectors

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NetworkCheck
import androidx.compose.ui.graphics.vector.ImageVector

/** The source connectivity test row's icon. */
fun testIcon(): ImageVector = Icons.Filled.NetworkCheck
