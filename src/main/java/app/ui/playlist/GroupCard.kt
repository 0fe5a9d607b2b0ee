/*
 * Draws one library group as a tappable two-line entry: the group's title, then its subtitle
 * joined to the number of songs it holds.
 */
package app.ui.playlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.library.LibraryGroup
import app.library.LibrarySection

/** One group of a library section: its title over its subtitle and song count, tapped to open it. */
@Composable
fun GroupCard(section: LibrarySection, group: LibraryGroup, onClick: () -> Unit, modifier: Modifier?) {
    // A null modifier falls back to the empty Modifier; clickable sits before padding, so the
    // whole padded area takes the tap.
    Column((modifier ?: Modifier).fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(group.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // The count is songs.size followed by 首, so a subtitle "Rock" with 12 songs reads "Rock ·
        // 12 首".
        Text("${group.subtitle} · ${group.songs.size} 首", maxLines = 1, style = MaterialTheme.typography.bodySmall)
    }
}
