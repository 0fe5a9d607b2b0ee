/*
 * Feeds one flow's values into the view model's UI state, with caseIndex choosing the handling: 0
 * reads each value as a map of source info and keeps only the statuses, and any other index reads
 * it as a PlaybackState. A playback state copies song, queue, position, duration, volume and mode
 * into the state and filters its message against viewModel.selectedSource. When the song id
 * changes to a non-null song, it clears that marker and starts the refresh, cover, selected and
 * meta loads.
 */
package app.player

import playback2.SongSourceInfo
import app.playback3.PlaybackState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PlayerStateCollector(
    private val viewModel: PlayerViewModel,
    private val caseIndex: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val statuses = value as Map<Long, SongSourceInfo>
                viewModel._uiState.update { state ->
                    state.copy(
                        sourceStatuses = statuses.mapValues { (_, info) -> info.status },
                    )
                }
            }
            else -> {
                val event = value as PlaybackState
                val previousSong = viewModel.uiState.value.currentSong
                // Nulls count as ids here: going from no song to a song, or back, is a change,
                // while two nulls are not.
                val songChanged = previousSong?.id != event.song?.id
                // error is preferred over hint when both are present.
                val incomingPlaybackError = event.error ?: event.hint
                // A message equal to the one already handled is not shown again.
                val playbackErrorMessage =
                    if (incomingPlaybackError.isNullOrBlank()) {
                        // A blank or missing message clears the handled marker, so the same text
                        // can show again when it comes back later.
                        viewModel.selectedSource = null
                        null
                    } else {
                        incomingPlaybackError.takeIf { it != viewModel.selectedSource }
                    }
                // If the new song has no art but the current song with the same id does, the old
                // art URI is kept; a null message leaves the previous one in place.
                viewModel._uiState.update { current ->
                    current.copy(
                        currentSong = event.song?.let { s -> current.currentSong?.takeIf { s.albumArtUri == null && it.id == s.id && it.albumArtUri != null }?.let { s.copy(albumArtUri = it.albumArtUri) } ?: s },
                        queue = event.playlist,
                        isPlaying = event.isPlaying,
                        progressMs = event.positionMs,
                        durationMs = event.durationMs,
                        volume = event.volume,
                        playMode = event.repeatMode,
                        playbackErrorMessage = playbackErrorMessage ?: current.playbackErrorMessage,
                    )
                }
                if (songChanged && event.song != null) {
                    viewModel.selectedSource = null
                    viewModel.launchRefresh(event.song)
                    viewModel.launchCover(event.song)
                    viewModel.launchSelected(event.song)
                    viewModel.launchMeta(event.song)
                    // Only a song without art starts a save, and any earlier save job is cancelled
                    // before the new one is stored.
                    if (event.song.albumArtUri == null) {
                        viewModel.coverJob?.cancel()
                        viewModel.coverJob = viewModel.launchCoverSave(event.song)
                    }
                }
            }
        }
    }
}
