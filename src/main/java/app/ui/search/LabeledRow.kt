/*
 * Draws a section heading row with a weighted text column on the left and the shared view-more
 * content on the right. The whole padded row is the click target, so tapping the label, the
 * subtitle or the trailing content all run onClick.
 */
package app.ui.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.playlist.SettingsButtonContent

/**
 * A section's entry on the explore pages: its label over a subtitle, then "查看更多"; the row is
 * tapped to open the section.
 */
@Composable
fun LabeledRow(label: String, subtitle: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column the width left after the trailing content, so a long
        // label wraps inside it instead of pushing that content off the row.
        Column(Modifier.weight(1f)) {
            Text(label, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // VIEW_MORE is called directly as a composable lambda with this RowScope as receiver, the
        // current composer and a changed mask of 0, making it the row's last child.
        SettingsButtonContent.VIEW_MORE(this, currentComposer, 0)
    }
}
