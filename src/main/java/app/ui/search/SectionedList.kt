package app.ui.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.playlist.PlaylistListContent
import com.dortenor.app.data.source.provider.OnlineArtist
import com.dortenor.app.data.source.provider.OnlinePlaylist
import com.dortenor.app.data.source.provider.OnlinePlaylistCategory
import lyrics.Song

/**
 * The explore "discover" page, the first commit's PlaylistListContent: each section's entry
 * (LazyItemContentLambda 0-2, opening it in full) over the toplists in rows of four, the playlist
 * square's category chips (ScreenSectionContent 1) and rows, and the first twelve artists
 * (SectionContentLambda 0), then the MV square.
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
    mvs: List<Song> = emptyList(),
    onMvClick: (Song) -> Unit = {},
) {
    @Suppress("UNCHECKED_CAST")
    LazyColumn(modifier) {
        PlaylistListContent(
            toplists, squarePlaylists, categories, artists, onMoreToplists, onPlaylistClick, onMorePlaylistSquare,
            selectedCategoryId, onCategorySelect, onMoreArtists, onArtistClick as (Any?) -> Unit,
        )(this)
        // The platform's MV square, listed as its songs are.
        if (mvs.isNotEmpty()) item { SectionTitle("MV 广场", null) }
        itemsIndexed(mvs) { index, mv -> drawListItem(index + 1, mv, { onMvClick(mv) }, null) }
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
