/*
 * Fills a lazy list with up to three sections in a fixed order: pinned playlists, then regular
 * playlists with an optional recent-category row, then artists. Each section appears only when its
 * data is present, and an end item is always added after them. Playlists are laid out four to a
 * row through PlaylistCardContent, while headers and the artist section come from their own
 * content lambdas. Since the class is a Function1 over LazyListScope, an instance can be passed
 * directly where a list content lambda is expected.
 */
package app.ui.playlist

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import com.dortenor.app.data.source.provider.OnlineArtist
import com.dortenor.app.data.source.provider.OnlinePlaylist
import com.dortenor.app.data.source.provider.OnlinePlaylistCategory

class PlaylistListContent(
    private val pinnedPlaylists: List<OnlinePlaylist>,
    private val playlists: List<OnlinePlaylist>,
    private val recentPlaylists: List<OnlinePlaylistCategory>,
    private val extraPlaylists: List<OnlineArtist>,
    private val pinnedHeader: () -> Unit,
    private val onPlaylistSelected: (OnlinePlaylist) -> Unit,
    private val playlistsHeader: () -> Unit,
    private val title: String,
    private val onHeaderAction: (String) -> Unit,
    private val extraHeader: () -> Unit,
    private val alignment: (Any?) -> Unit,
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        if (pinnedPlaylists.isNotEmpty()) {
            lazyListScope.item { LazyItemContentLambda(pinnedHeader, 0)(this, currentComposer, 0) }
            // Rows hold up to four playlists, last row first: 10 pinned playlists chunk into sizes
            // 4, 4, 2 and display as 2, 4, 4, so the partial row sits at the top.
            val pinned = pinnedPlaylists.chunked(4).reversed()
            lazyListScope.items(
                count = pinned.size,
                key = null,
                contentType = { pinned[it] }
            ) { index ->
                PlaylistCardContent(
                    playlists = pinned,
                    onPlaylistClick = onPlaylistSelected,
                    caseIndex = 0
                )(this, index)
            }
            lazyListScope.item(content = PlaylistListSingletons.pinnedSectionEnd)
        }
        // With playlists empty but recent categories present, the header and recent row still
        // appear and no playlist rows follow.
        if (playlists.isNotEmpty() || recentPlaylists.isNotEmpty()) {
            lazyListScope.item { LazyItemContentLambda(playlistsHeader, 1)(this, currentComposer, 0) }
            if (recentPlaylists.isNotEmpty()) {
                lazyListScope.item { ScreenSectionContent(recentPlaylists, title, onHeaderAction, 1)(this) }
            }
            val regular = playlists.chunked(4).reversed()
            lazyListScope.items(
                count = regular.size,
                key = null,
                contentType = { regular[it] }
            ) { index ->
                PlaylistCardContent(
                    playlists = regular,
                    onPlaylistClick = onPlaylistSelected,
                    caseIndex = 1
                )(this, index)
            }
            lazyListScope.item(content = PlaylistListSingletons.playlistsSectionEnd)
        }
        if (extraPlaylists.isNotEmpty()) {
            lazyListScope.item { LazyItemContentLambda(extraHeader, 2)(this, currentComposer, 0) }
            // All artists go into one list item rather than one item per artist.
            lazyListScope.item { SectionContentLambda(extraPlaylists, alignment, 0)(this, currentComposer, 0) }
        }
        lazyListScope.item(content = PlaylistListSingletons.listEnd)
    }
}
