/*
 * Forwards uiState and the four callbacks, in order, to SongListContent; changed and mode do not
 * change the output.
 */
package app.library

import androidx.compose.runtime.Composable
import app.music.screen.SongListContent

@Composable
fun ScreenContent(
    uiState: LibraryUiState,
    album: () -> Unit,
    focus: () -> Unit,
    albumChanged: () -> Unit,
    album1: () -> Unit,
    changed: Int,
    mode: Int,
) {
    SongListContent(uiState,album, focus, albumChanged, album1)
}
