package app.ui.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dortenor.app.data.source.provider.OnlinePlaylist

/** One online playlist: its title over its creator and track count, tapped to open it. */
@Composable
fun PlaylistItem(playlist: OnlinePlaylist, onClick: () -> Unit, modifier: Modifier?) {
    Column(
        (modifier ?: Modifier).fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Text(playlist.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
        val caption = listOfNotNull(playlist.creator, playlist.trackCount?.let { "$it 首" }).joinToString(" · ")
        if (caption.isNotEmpty()) Text(caption, maxLines = 1, style = MaterialTheme.typography.bodySmall)
    }
}
