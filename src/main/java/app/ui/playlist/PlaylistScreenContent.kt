/*
 * Captures every argument of SectionedList, including the modifier, and re-renders that list each
 * time it is invoked as a composable lambda taking a composer and an int. Storing the values lets
 * the content be handed around as a plain Function2 and composed later with the same inputs.
 */
package app.ui.playlist

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.search.SectionedList
import com.dortenor.app.data.source.provider.OnlineArtist
import com.dortenor.app.data.source.provider.OnlinePlaylist
import com.dortenor.app.data.source.provider.OnlinePlaylistCategory
import P.compose

class PlaylistScreenContent(
    private val pinnedPlaylists: List<OnlinePlaylist>,
    private val playlists: List<OnlinePlaylist>,
    private val recentPlaylists: List<OnlinePlaylistCategory>,
    private val title: String,
    private val onBack: (String) -> Unit,
    private val extraPlaylists: List<OnlineArtist>,
    private val onPlaylistSelected: (OnlinePlaylist) -> Unit,
    private val alignment: (OnlineArtist) -> Unit,
    private val pinnedHeader: () -> Unit,
    private val playlistsHeader: () -> Unit,
    private val extraHeader: () -> Unit,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The incoming i is ignored. SectionedList is called again with the stored arguments (through
     * the composable-lambda bridge, which keeps its own changed and default bits).
     */
    override fun invoke(composer: Composer, i: Int) {
        val changed = (changedFlags or 1)
        val defaults = defaultFlags
        // Fields reach SectionedList positionally in declared order, so reordering or adding a
        // constructor parameter needs this call changed to match; the composer passed to invoke is
        // forwarded to compose.
        compose(composer, -1128473498) { SectionedList(
            pinnedPlaylists,
            playlists,
            recentPlaylists,
            title,
            onBack,
            extraPlaylists,
            onPlaylistSelected,
            alignment,
            pinnedHeader,
            playlistsHeader,
            extraHeader,
            modifier,
        ) }
    }
}
