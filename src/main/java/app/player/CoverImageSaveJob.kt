/*
 * Looks up a cover for the song through the lyrics service's cache-or-fetch call and, if the
 * result is a cover whose file exists on disk, stores that file's Uri as the current song's album
 * art.
 */
package app.player

import android.net.Uri
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import lyrics.Song
import search.CoverResult
import search.SearchQuery

class CoverImageSaveJob(
    private val viewModel: PlayerViewModel,
    private val song: Song,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
            val r = viewModel.lyricsService.getCachedOrFetch(SearchQuery(song.title, song.artist, song.album, song.duration))
            if (r is CoverResult) {
                val f  = File(r.path)
                if (f.exists()) {
                    val uri = Uri.fromFile(f)
                    // Leaves the state as it is if another song became current while the lookup
                    // ran.
                    viewModel._uiState.update { s -> if (s.currentSong?.id == song.id) s.copy(currentSong = s.currentSong!!.copy(albumArtUri = uri)) else s }
                }
            }
    }
}
