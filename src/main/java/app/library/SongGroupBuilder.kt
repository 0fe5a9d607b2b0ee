/*
 * Two builders turn a tapped song into a LibraryGroup for its artist or its album and store it in
 * selectedGroup. A group holds the scanned songs whose field matches exactly, under a key made of
 * a prefix plus that value. A blank name shows a placeholder title, the subtitle is the formatted
 * count, and the art comes from the first song that has any.
 */
package app.library

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.music.screen.formatSongCount
import lyrics.Song

class SongGroupBuilder(
    private val uiState: State<LibraryUiState>,
    private val selectedGroup: MutableState<LibraryGroup?>,
) : (Song) -> Unit {
    override fun invoke(song: Song) {

        val groupKey = "artist_${song.artist}"
        // Only scanned songs are searched, so a tapped online song that no scanned song matches
        // gives an empty group with a count of zero.
        val songs = uiState.value.songs.filter { it.artist == song.artist }
        selectedGroup.value = LibraryGroup(
            key = groupKey,
            title = song.artist.ifBlank { "未知艺术家" },
            subtitle = formatSongCount(songs.size),
            albumArtUri = songs.firstOrNull { it.albumArtUri != null }?.albumArtUri,
            songs = songs
        )
    }
}

class AlbumGroupBuilder(
    private val uiState: State<LibraryUiState>,
    private val selectedGroup: MutableState<LibraryGroup?>,
) : (Song) -> Unit {
    override fun invoke(song: Song) {

        val groupKey = "album_${song.album}"
        // The match is exact, so album names that differ in case or spacing form separate groups.
        val songs = uiState.value.songs.filter { it.album == song.album }
        selectedGroup.value = LibraryGroup(
            key = groupKey,
            title = song.album.ifBlank { "未知专辑" },
            subtitle = formatSongCount(songs.size),
            albumArtUri = songs.firstOrNull { it.albumArtUri != null }?.albumArtUri,
            songs = songs
        )
    }
}
