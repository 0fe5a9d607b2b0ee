/*
 * Renders one lazy-list item from an untyped list, choosing by caseIndex between a row of playlist
 * cards, a numbered song entry, one playlist card and a lyrics candidate card. The caller passes
 * the whole list and an index; invoke casts the element there to the type its case expects and
 * wires a click that hands that element back as T.
 */
package app.ui.playlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.search.PlaylistItem
import app.ui.search.drawListItem
import com.dortenor.app.data.source.provider.OnlinePlaylist
import lyrics.LyricsCandidate
import lyrics.Song

// Item content shared by several lazy lists; caseIndex selects the layout.
class PlaylistCardContent<T>(
    private val playlists: List<*>,
    private val onPlaylistClick: (T) -> Unit,
    private val caseIndex: Int,
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(
        itemScope: Any,
        index: Int,
    ) {
        // caseIndex must match what the list holds: caseIndex 3 over Song elements throws
        // ClassCastException at the OnlinePlaylist cast, while the row case checks only that the
        // element is a List.
        when (caseIndex) {
            0, 1, 4 -> {
                val group = playlists[index] as List<OnlinePlaylist>
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Equal weights split the row after the 12dp gaps, so chunks of 2 to 4 fill
                    // it.
                    for (pl in group) {
                        Box(modifier = Modifier.weight(1f)) {
                            PlaylistItem(
                                playlist = pl,
                                onClick = { onPlaylistClick(pl as T) },
                                modifier = null
                            )
                        }
                    }
                    // A single playlist in the row only takes half the width
                    if (group.size == 1) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
            2, 5, 6 -> {
                val song = playlists[index] as Song
                // Labels are 1-based: index 0 shows as 1.
                drawListItem(index + 1, song, { onPlaylistClick(song as T) }, null)
            }
            3 -> {
                val playlist = playlists[index] as OnlinePlaylist
                PlaylistItem(
                    playlist = playlist,
                    onClick = { onPlaylistClick(playlist as T) },
                    modifier = null
                )
            }
            else -> {
                val candidate = playlists[index] as LyricsCandidate
                CandidateCard(
                    candidate = candidate,
                    onClick = { onPlaylistClick(candidate as T) }
                )
            }
        }
    }
}
