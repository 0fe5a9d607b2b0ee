/*
 * Draws one match as two single-line texts in a padded, full-width, tappable column.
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
import lyrics.LyricsCandidate

/** One lyrics search match: its title over its artist and provider, tapped to pick it. */
@Composable
fun CandidateCard(candidate: LyricsCandidate, onClick: () -> Unit) {
    // clickable comes before padding, so the padding is part of the tap target.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(candidate.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // This line also stays on one line, but it is clipped without an ellipsis.
        Text("${candidate.artist} · ${candidate.provider}", maxLines = 1, style = MaterialTheme.typography.bodySmall)
    }
}
