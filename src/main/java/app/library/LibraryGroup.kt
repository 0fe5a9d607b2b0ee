/*
 * Groups songs under a key, with a title, subtitle and optional artwork.
 */
package app.library

import android.net.Uri
import lyrics.Song

data class LibraryGroup(
    val key: String,
    val title: String,
    val subtitle: String,
    val albumArtUri: Uri?,
    val songs: List<Song>
)
