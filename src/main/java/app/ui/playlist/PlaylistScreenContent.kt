package app.ui.playlist

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.search.SectionedList
import com.dortenor.app.data.source.provider.OnlinePlaylist

class PlaylistScreenContent(
    private val pinnedPlaylists: List<OnlinePlaylist>,
    private val playlists: List<OnlinePlaylist>,
    private val recentPlaylists: List<OnlinePlaylist>,
    private val title: String,
    private val onBack: (OnlinePlaylist) -> Unit,
    private val extraPlaylists: List<OnlinePlaylist>,
    private val onPlaylistSelected: (OnlinePlaylist) -> Unit,
    private val alignment: (OnlinePlaylist) -> Unit,
    private val pinnedHeader: () -> Unit,
    private val playlistsHeader: () -> Unit,
    private val extraHeader: () -> Unit,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The incoming i is ignored. SectionedList always receives changedFlags with bit 0 set, and
     * defaultFlags unchanged.
     */
    override fun invoke(composer: Composer, i: Int) {
        val changed = (changedFlags or 1)
        val defaults = defaultFlags
        // Arguments are positional, and several lambdas share a type, so reordering them here
        // would compile but swap behaviour.
        SectionedList(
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
            composer,
            changed,
            defaults
        )
    }
}
