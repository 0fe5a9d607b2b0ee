/*
 * Immutable snapshot of the library screen: local and online songs, two search strings, section
 * and sort choices, scan status, permission, favorites, recents, selection and a pending message.
 * As a data class, it lets copy() change single fields, and equality compares every field.
 */
package app.library

import lyrics.Song

data class LibraryUiState(
    val songs: List<Song>,
    val searchInputQuery: String,
    val searchQuery: String,
    val selectedSection: LibrarySection,
    val sortMode: SortMode,
    val isLoading: Boolean,
    val hasScanned: Boolean,
    val lastScanTimeMs: Long?,
    val lastScanCount: Int,
    val permissionGranted: Boolean,
    val favorites: Set<Long>,
    val recentSongIds: List<Long>,
    val selectedSongIds: Set<Long>,
    val operationMessage: String?,
    val onlineSearchResults: List<Song>,
    val isSearchingOnline: Boolean,
    val searchOnlineOnly: Boolean,
    val onlineSourceFilter: LibraryItem,
    val playedOnlineSongs: Map<Long, Song>,
) {
    /** The state before anything is loaded: every list empty, the ALL section, title order. */
    constructor() : this(
        emptyList(), "", "", LibrarySection.ALL, SortMode.TITLE_ASC, false, false, null, 0, false,
        emptySet(), emptyList(), emptySet(), null, emptyList(), false, false, LibraryItem.ALL, emptyMap(),
    )
}
