/*
 * Draws the back arrow, mirrored in right-to-left layouts, used as the login top bar's navigation
 * icon.
 */
package app.login.web

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun BackIconContent() {
    val icon = Icons.AutoMirrored.Filled.ArrowBack
    Icon(icon, "返回")
}
