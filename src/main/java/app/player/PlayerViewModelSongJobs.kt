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
    // FocusAction's kind 23: Searching shows while the candidates load, with the old candidates and the sheet closed.
    app.focus.FocusAction(0, this, PlayerViewModel::class.java, "searchLyricsNow", "searchLyricsNow()V", 0, 23)()
}

fun PlayerViewModel.selectLyricCandidate(candidate: LyricsCandidate) {
    dismissLyricCandidateSheet()
    // FunctionRefAdapter's kind 24: the candidate's lyrics show at once, then SetCurrentSongJob keeps the choice.
    app.focus.FunctionRefAdapter(1, this, PlayerViewModel::class.java, "selectLyricCandidate", "selectLyricCandidate(Llyrics/LyricsCandidate;)V", 0, 24)(candidate)
}
