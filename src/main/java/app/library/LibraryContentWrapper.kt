/*
 * Captures a song list's inputs so they can be rendered later: invoking the object calls
 * SongListContent with the six stored values in the same order, adding nothing.
 */
package app.library

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.focus.FocusState
import lyrics.Song

internal class LibraryContentWrapper(
    private val contentPadding: LibraryItem,
    private val itemCount: Int,
    private val songs: List<Song>,
    private val content: FocusState,
    private val modifier: Modifier,
    private val contentColor: Color,
) {
    @Composable
    operator fun invoke() {
        SongListContent(
            contentPadding,
            itemCount,
            songs,
            content,
            modifier,
            contentColor,
        )
    }
}
