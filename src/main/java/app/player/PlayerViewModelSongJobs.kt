package app.player

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import lyrics.LyricsCandidate
import lyrics.Song

// PlayerViewModel's per-song loaders, started by PlayerStateCollector when the current song
// changes, and the lyrics actions of the player screen. They run the lyrics/cover jobs of the
// lyrics and data areas; which job each loader name stands for is read from the jobs' bodies.

fun PlayerViewModel.launchRefresh(song: Song): Job = viewModelScope.launch { UpdateStateJob(this@launchRefresh, song)() }

fun PlayerViewModel.launchCover(song: Song): Job = viewModelScope.launch { ClearQueueJob(this@launchCover, song)() }

fun PlayerViewModel.launchSelected(song: Song): Job = viewModelScope.launch { SelectedSetJob(this@launchSelected, song)(this) }

fun PlayerViewModel.launchMeta(song: Song): Job = viewModelScope.launch { UpdateDurationJob(this@launchMeta, song)() }

fun PlayerViewModel.launchCoverSave(song: Song): Job = viewModelScope.launch { CoverImageSaveJob(this@launchCoverSave, song)(this) }

fun PlayerViewModel.searchLyricsNow() {
    val song = uiState.value.currentSong ?: return
    viewModelScope.launch { FetchLyricsJob(this@searchLyricsNow, song)() }
}

fun PlayerViewModel.selectLyricCandidate(candidate: LyricsCandidate) {
    dismissLyricCandidateSheet()
    val song = uiState.value.currentSong ?: return
    // The chosen lyrics are stored in the cache, then loaded from it onto the screen.
    viewModelScope.launch { SetCurrentSongJob(this@selectLyricCandidate, song, candidate)(this); UpdateStateJob(this@selectLyricCandidate, song)() }
}
