/*
 * Renders one numbered song row; PlaylistDetailHeader draws one per track, passing index + 1 as
 * the number, and no modifier, so the row uses the full-width default.
 */
package app.ui.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import lyrics.Song

/** One numbered song row (number, title over artist), tapped to play the song. */
@Composable
fun drawListItem(number: Int, song: Song, onClick: () -> Unit, modifier: Modifier?) {
    // A null modifier falls back to the empty Modifier before full width, click and padding are
    // added.
    Row(
        (modifier ?: Modifier).fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The number column has a fixed 32 dp width, so titles line up across rows whatever the
        // digit count: rows 9 and 10 start their titles at the same x.
        Text("$number", Modifier.width(32.dp), style = MaterialTheme.typography.bodySmall)
        // Weighted so the text takes the rest of the row; title and artist each stay on one line,
        // and only the title ends in an ellipsis when cut.
        Column(Modifier.weight(1f)) {
            Text(song.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(song.artist, maxLines = 1, style = MaterialTheme.typography.bodySmall)
        }
    }
}
