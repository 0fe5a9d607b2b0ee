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
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.playlist.LazyItemContentLambda
import app.ui.playlist.ListItemsContent
import app.ui.playlist.PlaylistCardContent
import app.ui.playlist.PlaylistListSingletons
import app.ui.playlist.SectionContentLambda
import com.dortenor.app.data.source.provider.OnlineArtist
import com.dortenor.app.data.source.provider.OnlinePlaylist
import com.dortenor.app.data.source.provider.OnlinePlaylistCategory

/**
 * The explore "discover" page, in the order of the first commit's PlaylistListContent: each
 * section's entry (LazyItemContentLambda 0-2, opening it in full) over the toplists in rows of four,
 * the playlist square's category chips (ListItemsContent 1) and rows, and the first twelve artists
 * (SectionContentLambda 0).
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
            item { LazyItemContentLambda(onMoreToplists, 0)(this, currentComposer, 0) }
            val rows = toplists.chunked(4).reversed()
            items(rows.size) { PlaylistCardContent(rows, onPlaylistClick, 0)(this, it) }
            item(content = PlaylistListSingletons.pinnedSectionEnd)
        }
        if (squarePlaylists.isNotEmpty() || categories.isNotEmpty()) {
            item { LazyItemContentLambda(onMorePlaylistSquare, 1)(this, currentComposer, 0) }
            if (categories.isNotEmpty()) {
                item {
                    LazyRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        val chips = ListItemsContent(categories, selectedCategoryId, onCategorySelect, 1)
                        items(categories.size) { chips(this, it) }
                    }
                }
            }
            val rows = squarePlaylists.chunked(4).reversed()
            items(rows.size) { PlaylistCardContent(rows, onPlaylistClick, 1)(this, it) }
            item(content = PlaylistListSingletons.playlistsSectionEnd)
        }
        if (artists.isNotEmpty()) {
            item { LazyItemContentLambda(onMoreArtists, 2)(this, currentComposer, 0) }
            @Suppress("UNCHECKED_CAST")
            item { SectionContentLambda(artists, onArtistClick as (Any?) -> Unit, 0)(this, currentComposer, 0) }
        }
        item(content = PlaylistListSingletons.listEnd)
    }
}

/** One artist, tapped to search for their songs. */
@Composable
fun ArtistItem(artist: OnlineArtist, onClick: () -> Unit) {
    Text(
        artist.name,
        Modifier.clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
    )
}
