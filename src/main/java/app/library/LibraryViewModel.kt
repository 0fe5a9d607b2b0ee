/*
 * Keeps the library screen's state in one MutableStateFlow of LibraryUiState and changes it only
 * through copy-based updates. It exposes a read-only view and a derived song list. Init feeds the
 * repository's scanned songs and favourite ids into that state and starts the refresh and load
 * coroutines. User actions change the state at once, then launch repository work on viewModelScope
 * through helper jobs and tasks. Failed results that carry a message surface as operationMessage.
 * Online search tracks one job, and each new query cancels the one before.
 */
package app.library

import android.app.PendingIntent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lyrics4.LyricsOperationResult
import app.lyrics4.MusicRepository
import app.lyrics4.MusicRepositoryImpl
import app.onlinesource.MusicSources
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lyrics.Song

class LibraryViewModel(
    private val repo: MusicRepository,
    internal val onlineMusicService: MusicSources
) : ViewModel() {
    /**
     * The online search currently tracked, kept so the next search call can cancel it.
     */
    private var searchJob: Job? = null
    internal val uiState = MutableStateFlow(LibraryUiState())
    internal val repository: MusicRepository get() = repo
    /**
     * Mirrors searchInputQuery as its own flow so queryState can be observed apart from the full
     * state.
     */
    private val searchQuery = MutableStateFlow("")
    internal val queryState: StateFlow<String> get() = searchQuery
    val state: StateFlow<LibraryUiState> = uiState.asStateFlow()
    /** A file delete that waits for the system's confirmation: the song and SongDeleter's recoverableAction. */
    internal val pendingDelete = MutableStateFlow<Pair<Song, PendingIntent>?>(null)
    /**
     * Eager sharing keeps this list following the state from construction, and it starts as an
     * empty list.
     */
    val librarySongs: StateFlow<List<Song>> = state
        .map { it.songs }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Each collector rewrites only one field inside update, so edits made at the same time to
     * other fields are kept.
     */
    init {
        viewModelScope.launch {
            repo.scannedSongsFlow.collect { songs ->
                uiState.update { it.copy(songs = songs) }
            }
        }

        viewModelScope.launch {
            repo.favoriteSongIdsFlow.collect { ids ->
                uiState.update { it.copy(favorites = ids) }
            }
        }

        // The refresh and the load run as separate coroutines, so their order is not fixed.
        viewModelScope.launch { refreshLibraryCoroutine(this@LibraryViewModel) }
        viewModelScope.launch { loadLibraryDataCoroutine(this@LibraryViewModel) }
    }

    /**
     * The argument is the permission flag. Only a false-to-true change scans, or syncs and marks
     * the state as scanned; granting again when already granted only syncs; false just stores the
     * flag.
     */
    fun setLoading(loading: Boolean) {
        val before = uiState.value.permissionGranted
        uiState.update { it.copy(permissionGranted = loading) }
        if (loading && !before) {
            // The cast assumes the repository is a MusicRepositoryImpl, whose settingsFlow holds
            // the auto-scan switch.
            if ((repo as MusicRepositoryImpl).settingsFlow.value.autoScanEnabled) {
                viewModelScope.launch {
                    setMessageQuery(repo.scanMusicLibrary())
                }
            } else {
                viewModelScope.launch {
                    repo.syncExistingDataOnly()
                }
                // Loading ends and hasScanned is set right away, without waiting for the sync
                // launched above.
                uiState.update { it.copy(isLoading = false, hasScanned = true) }
            }
        } else if (loading) {
            viewModelScope.launch {
                repo.syncExistingDataOnly()
            }
        }
    }

    fun setQuery(q: String) {
        uiState.update { it.copy(searchInputQuery = q) }
        searchQuery.value = q
    }

    /**
     * The cancel comes before the blank check, so an empty query also drops the pending search
     * before the results are cleared.
     */
    fun search(query: String) {
        searchJob?.cancel()
        if (query.isBlank()) {
            uiState.update {
                it.copy(
                    onlineSearchResults = emptyList(),
                    isSearchingOnline = false
                )
            }
            return
        }

        // isSearchingOnline is set inside the job and cleared with the results, so it spans only
        // this job's own search.
        searchJob = viewModelScope.launch {
            uiState.update { it.copy(isSearchingOnline = true) }
            val results = onlineMusicService.search(query)
            uiState.update {
                it.copy(
                    onlineSearchResults = results,
                    isSearchingOnline = false
                )
            }
        }
    }

    /**
     * Moves the id to the front of the recent list without duplicates: recent [5, 3, 7] with song
     * 3 gives [3, 5, 7]. The song is also stored, or replaced, in playedOnlineSongs by id.
     */
    fun addSongToQueue(song: Song) {

        uiState.update {
            it.copy(
                recentSongIds = listOf(song.id) + (it.recentSongIds - song.id),
                playedOnlineSongs = it.playedOnlineSongs + (song.id to song)
            )
        }

        viewModelScope.launch(block = RunActionJob(this, song))

    }

    /**
     * Adds the id if absent and removes it if present: selection {1, 2} toggling 2 gives {1},
     * toggling 4 gives {1, 2, 4}.
     */
    fun toggleSelection(songId: Long) {

        uiState.update {
            it.copy(
                selectedSongIds = if (songId in it.selectedSongIds) it.selectedSongIds - songId else it.selectedSongIds + songId
            )
        }

    }

    fun clearSelection() {

        uiState.update { it.copy(selectedSongIds = emptySet()) }

    }

    fun setFilter(filter: LibraryItem) {

        uiState.update { it.copy(onlineSourceFilter = filter) }

    }

    fun toggleFavorite(id: Long) {
        // The direction is read before the update, so the launched job applies the same change as
        // the state.
        val addFavorite = id !in uiState.value.favorites

        uiState.update { state ->
            state.copy(
                favorites = if (addFavorite) {
                    state.favorites + id
                } else {
                    state.favorites - id
                }
            )
        }

        viewModelScope.launch {
            SyncLoader(this@LibraryViewModel, id, addFavorite)(this)
        }

    }

    /**
     * Looks up the song among scanned songs, then played online songs. An unknown id returns with
     * nothing changed.
     */
    fun removeSong(songId: Long, fromScanned: Boolean) {
        val song = uiState.value.songs.firstOrNull { it.id == songId }
            ?: uiState.value.playedOnlineSongs[songId]
            ?: return

        uiState.update { current ->
            current.copy(
                songs = current.songs.filterNot { it.id == songId },
                favorites = current.favorites - songId,
                recentSongIds = current.recentSongIds - songId,
                playedOnlineSongs = current.playedOnlineSongs - songId,
            )
        }

        // The state is already cleared here, and the captured song and fromScanned go to the job.
        viewModelScope.launch(block = EmitResultJob(this, song, fromScanned))

    }

    fun updateSong(
        songId: Long,
        title: String,
        artist: String,
        updateArtwork: Boolean,
        newAlbumArtUri: String?
    ) {
        val newTitle = title.trim()
        // A blank artist falls back to a fixed placeholder name, while a blank title rejects the
        // whole edit.
        val newArtist = artist.trim().ifEmpty { "\u672A\u77E5\u827A\u672F\u5BB6" }
        if (newTitle.isEmpty()) return

        // Only scanned songs can be edited. target keeps the song as it was before the edit, for
        // the save task.
        val target = uiState.value.songs.firstOrNull { it.id == songId } ?: return
        uiState.update { current ->
            current.copy(
                songs = current.songs.map {
                    if (it.id != songId) {
                        it
                    } else {
                        it.copy(
                            title = newTitle,
                            artist = newArtist
                        )
                    }
                }
            )
        }

        viewModelScope.launch {
            EditSongSaveTask(this@LibraryViewModel, target, newTitle, newArtist, updateArtwork, newAlbumArtUri, songId)()
        }

    }

    fun importSongs(uris: List<Uri>) {
        // An empty pick launches nothing.
        if (uris.isEmpty()) return
        viewModelScope.launch {
            saveSongsCoroutine(this@LibraryViewModel, uris)
        }
    }

    internal fun handleResult(result: LyricsOperationResult) = setMessageQuery(result)

    internal fun setMessageQuery(result: LyricsOperationResult) {
        // A success, or a failure with no text, leaves any earlier operationMessage in place.
        if (result.success || result.message.isNullOrBlank()) return
        uiState.update { it.copy(operationMessage = result.message) }

    }

    fun setSearchOnlineOnly(onlineOnly: Boolean) = uiState.update { it.copy(searchOnlineOnly = onlineOnly) }

    /** A new tab also ends the selection (FunctionRefAdapter's kind 19). */
    fun onSectionSelect(section: LibrarySection) = uiState.update { it.copy(selectedSection = section, selectedSongIds = emptySet()) }

    fun setSortMode(mode: SortMode) = uiState.update { it.copy(sortMode = mode) }

    /** Marks the selected songs as favourites and ends the selection (the selection bar's action). */
    fun favoriteSelected() {
        // The id set is read before the selection is cleared, and that same set is handed to the
        // job.
        val ids = uiState.value.selectedSongIds
        if (ids.isEmpty()) return
        uiState.update { it.copy(selectedSongIds = emptySet(), favorites = it.favorites + ids) }
        viewModelScope.launch(block = DeleteIdsJob(ids, this))
    }

    /** Hides the selected songs (their files stay), as removeSong does for one, and ends the selection. */
    fun deleteSelected() {
        val current = uiState.value
        // Ids are resolved to songs through scanned songs, then online songs. Ids with no song are
        // left out of the list passed on, yet they are still cleared from the state below.
        val selected = current.selectedSongIds.mapNotNull { id -> current.songs.firstOrNull { it.id == id } ?: current.playedOnlineSongs[id] }
        uiState.update { state ->
            state.copy(
                songs = state.songs.filterNot { it.id in state.selectedSongIds },
                favorites = state.favorites - state.selectedSongIds,
                recentSongIds = state.recentSongIds - state.selectedSongIds,
                playedOnlineSongs = state.playedOnlineSongs - state.selectedSongIds,
                selectedSongIds = emptySet(),
            )
        }
        // The job gets its own ArrayList copy and starts only when at least one song was found.
        if (selected.isNotEmpty()) viewModelScope.launch(block = CollectItemsJob(ArrayList(selected), this))
    }

    /** Reloads songs, favourites, history and online songs into the state (the menu's refresh). */
    fun refreshLibrary() {
        // Each call launches a new task, and earlier ones are not cancelled.
        viewModelScope.launch { LoadLibraryStateTask(this@LibraryViewModel)() }
    }

    /** Adds the song a link points to as an online song (a negative id, like the other online songs). */
    fun loadSongLink(url: String) = addSongToQueue(
        Song(-1L - (url.hashCode().toLong() and 0x7fffffffL), url.substringAfterLast('/'), "\u672A\u77E5\u827A\u672F\u5BB6", "", 0L, Uri.parse(url), null, url)
    )
}
