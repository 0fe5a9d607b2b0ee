package app.ui.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.playlist.PlaylistClickAction
import com.dortenor.app.data.source.provider.OnlineArtist
import com.dortenor.app.data.source.provider.OnlinePlaylist
import com.dortenor.app.data.source.provider.OnlinePlaylistCategory

/**
 * The explore "discover" page: toplists, the playlist square under its category chips, and the
 * artists, each section with its "more" action.
 */
@Composable
fun SectionedList(
    toplists: List<OnlinePlaylist>,
    squarePlaylists: List<OnlinePlaylist>,
    categories: List<OnlinePlaylistCategory>,
    selectedCategoryId: String,
    onCategorySelect: (String) -> Unit,
    artists: List<OnlineArtist>,
    onPlaylistClick: (OnlinePlaylist) -> Unit,
    onArtistClick: (OnlineArtist) -> Unit,
    onMoreToplists: () -> Unit,
    onMorePlaylistSquare: () -> Unit,
    onMoreArtists: () -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(modifier) {
        if (toplists.isNotEmpty()) {
            item { SectionTitle("排行榜", onMoreToplists) }
            items(toplists.take(6)) { playlist ->
                PlaylistItem(playlist = playlist, onClick = PlaylistClickAction(onPlaylistClick, playlist, 1), modifier = null)
            }
        }
        item { SectionTitle("歌单广场", onMorePlaylistSquare) }
        if (categories.size > 1) {
            item {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(categories) { category ->
                        FilterChip(
                            selected = category.id == selectedCategoryId,
                            onClick = { onCategorySelect(category.id) },
                            label = { Text(category.name) },
                        )
                    }
                }
            }
        }
        items(squarePlaylists.take(6)) { playlist ->
            PlaylistItem(playlist = playlist, onClick = PlaylistClickAction(onPlaylistClick, playlist, 2), modifier = null)
        }
        if (artists.isNotEmpty()) {
            item { SectionTitle("歌手", onMoreArtists) }
            items(artists.take(6)) { artist -> ArtistRow(artist, onArtistClick) }
        }
    }
}

/** One artist, tapped to search for their songs. */
@Composable
internal fun ArtistRow(artist: OnlineArtist, onClick: (OnlineArtist) -> Unit) {
    Text(
        artist.name,
        Modifier.fillMaxWidth().clickable { onClick(artist) }.padding(horizontal = 16.dp, vertical = 10.dp),
    )
}
