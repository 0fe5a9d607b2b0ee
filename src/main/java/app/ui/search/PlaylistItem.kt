package app.ui.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.playback4.ScreenContentLambda
import com.dortenor.app.data.source.provider.OnlinePlaylist

/** One online playlist: the first commit's card (ScreenContentLambda 5: its cover, title and description), tapped to open it. */
@Composable
fun PlaylistItem(playlist: OnlinePlaylist, onClick: () -> Unit, modifier: Modifier?) {
    Card(onClick, (modifier ?: Modifier).fillMaxWidth()) { ScreenContentLambda(5, playlist).invoke(this, currentComposer, 0) }
}
