/*
 * Draws the primary-colored label inside the top bar's text button that rechecks the current login
 * page.
 */
package app.login.web

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.DoneButtonContent() {
    Text("完成", color = MaterialTheme.colorScheme.primary)
}
