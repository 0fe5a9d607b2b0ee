/*
 * Lays out an online playlist detail as a header block followed by one drawListItem per song, all
 * in plain Columns. Every song row is composed at once rather than lazily, and the outer Column
 * does not scroll by itself, so the caller's modifier or parent decides how a long list fits.
 */
package app.ui.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dortenor.app.data.source.provider.OnlinePlaylistDetail
import lyrics.Song

/**
 * A playlist detail: title, description and track count with "play all", then its songs, each
 * tapped to play.
 */
@Composable
fun PlaylistDetailHeader(
    detail: OnlinePlaylistDetail,
    onSongClick: (Song) -> Unit,
    onPlayAll: () -> Unit,
    modifier: Modifier?,
) {
    Column(modifier ?: Modifier) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(detail.playlist.title, style = MaterialTheme.typography.titleLarge)
            // A blank or whitespace-only description is skipped, so no empty line takes space;
            // otherwise it is capped at two lines.
            if (detail.playlist.description.isNotBlank()) {
                Text(detail.playlist.description, maxLines = 2, style = MaterialTheme.typography.bodySmall)
            }
            Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The weighted count pushes the button to the row's end; a playlist of 25 songs
                // shows "25 首".
                Text("${detail.songs.size} 首", Modifier.weight(1f))
                Button(onClick = onPlayAll) { Text("播放全部") }
            }
        }
        // Rows are numbered from 1, and each row's click lambda captures its own song, so
        // onSongClick receives the song that was tapped.
        detail.songs.forEachIndexed { index, song ->
            drawListItem(index + 1, song, { onSongClick(song) }, null)
        }
    }
}
