/*
 * Builds the library tab from a LibraryUiState, a prepared song list and a LibraryScreenActions
 * bundle of callbacks that carry every user action back to the owner. The screen keeps its own UI
 * state: search on or off, an opened album or artist group, and the open menus and link dialog.
 * That state chooses one of four headers and which songs are listed. Selection itself lives in the
 * owner's state and is only read here. LibraryScreen hands the chosen list to Songs, which builds
 * the play action over it and passes everything to SongList with Object-typed callbacks.
 */
package app.music.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.library.AlbumGroupBuilder
import app.library.LibraryEmptyStateContent
import app.library.LibraryGroup
import app.library.LibrarySection
import app.library.LibraryUiState
import app.library.SongGroupBuilder
import app.library.SortMode
import com.dortenor.app.R
import lyrics.Song

/** What the library screen hands back to its owner (the view models). */
class LibraryScreenActions(
    /** The tap action for a song of the given list (PlaySongAction over that list). */
    val playAction: (List<Song>) -> (Song) -> Unit,
    val onToggleSelection: (Song) -> Unit,
    val onClearSelection: () -> Unit,
    /** The selection bar's batch actions: favourite or hide every selected song. */
    val onFavoriteSelected: () -> Unit,
    val onDeleteSelected: () -> Unit,
    val onToggleFavorite: (Long) -> Unit,
    val onAddToQueue: (Song) -> Unit,
    val onPlayNext: (Song) -> Unit,
    /** (song id, title, artist, rename the file, file name) */
    val onSaveEdit: n4.h_2,
    /** (song id, delete the file too) */
    val onDelete: (Long, Boolean) -> Unit,
    val onQueryChange: (String) -> Unit,
    val onSearch: (String) -> Unit,
    val onOnlineOnlyChange: (Boolean) -> Unit,
    val onCloseSearch: () -> Unit,
    val onSectionSelect: (LibrarySection) -> Unit,
    val onSortChange: (SortMode) -> Unit,
    val onImportFolder: () -> Unit,
    val onLoadLink: (String) -> Unit,
    val onRefresh: () -> Unit,
)

/**
 * The library tab: a top bar (search, sort, import menu), the section chips, and the song list
 * ([songs] is the state's list filtered and sorted for the section and query); while searching
 * the online results follow the local matches. A long press starts selection; "查看专辑"/"查看艺术家"
 * open the song's group.
 */
@Composable
fun LibraryScreen(
    state: LibraryUiState,
    songs: List<Song>,
    currentSongId: Long?,
    actions: LibraryScreenActions,
    modifier: Modifier = Modifier,
) {
    /**
     * Plain remember, not rememberSaveable: search, the opened group and the menus reset when the
     * activity is recreated.
     */
    val searchActive = remember { mutableStateOf(false) }
    /**
     * Set by AlbumGroupBuilder or SongGroupBuilder from a row's menu; while non-null, the header
     * and list show that group's songs instead of the section.
     */
    val selectedGroup = remember { mutableStateOf<LibraryGroup?>(null) }
    val linkDialog = remember { mutableStateOf(false) }
    /**
     * The link field's text stays remembered after the dialog closes, so reopening it shows the
     * last link typed.
     */
    val linkInput = remember { mutableStateOf("") }
    val sortOpen = remember { mutableStateOf(false) }
    val menuOpen = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    /**
     * One scroll state serves whichever list is shown, whether section, search results or group.
     */
    val listState = rememberLazyListState()
    /**
     * The group builders run later, from a row's menu, so they read uiState.value to get the
     * newest LibraryUiState instead of the one captured at this composition.
     */
    val uiState = rememberUpdatedState(state)
    /**
     * Selection mode is derived from the owner's state, so it ends only when the owner empties
     * selectedSongIds, as onClearSelection does.
     */
    val selectionMode = state.selectedSongIds.isNotEmpty()
    val group = selectedGroup.value
    /**
     * Closing search resets the local flag and also tells the owner, so its query and results can
     * be cleared too.
     */
    val closeSearch = {
        searchActive.value = false
        actions.onCloseSearch()
    }

    /**
     * Back closes one layer at a time in a fixed order: selection first, then the open group, then
     * search. When none is active the handler is disabled and back falls through to the default
     * handling.
     */
    BackHandler(enabled = selectionMode || group != null || searchActive.value) {
        when {
            selectionMode -> actions.onClearSelection()
            group != null -> selectedGroup.value = null
            else -> closeSearch()
        }
    }

    Column(modifier.fillMaxSize()) {
        // Only the first matching header is drawn. If a group is open while selection is active,
        // the selection bar wins, and the group header returns once the selection is cleared.
        when {
            selectionMode -> Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                // The title shows the count of selected ids, for example 3 selected songs give the
                // text with 3 in it, and takes all width left by the three buttons.
                Text("已选择 ${state.selectedSongIds.size} 首", modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                TextButton(onClick = actions.onFavoriteSelected) { Text("收藏") }
                TextButton(onClick = actions.onDeleteSelected) { Text("删除") }
                TextButton(onClick = actions.onClearSelection) { Text("取消") }
            }
            group != null -> Row(verticalAlignment = Alignment.CenterVertically) {
                // Only this screen-level back button closes the group; the owner is not told.
                IconButton(onClick = { selectedGroup.value = null }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回") }
                Column {
                    Text(group.title, style = MaterialTheme.typography.titleLarge)
                    Text(group.subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            // The search bar reads the query and the online-only flag from the owner's state; this
            // screen only holds whether it is shown.
            searchActive.value -> Search(state, actions, focusRequester, closeSearch)
            else -> Row(Modifier.fillMaxWidth().padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("音乐库", modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
                IconButton(onClick = { searchActive.value = true }) { Icon(Icons.Filled.Search, contentDescription = "搜索") }
                Box {
                    IconButton(onClick = { sortOpen.value = true }) { Icon(Icons.AutoMirrored.Filled.Sort, contentDescription = "排序") }
                    // Lists every SortMode entry and prefixes the current one with a check mark.
                    // Picking one closes the menu before the owner changes the sort.
                    DropdownMenu(expanded = sortOpen.value, onDismissRequest = { sortOpen.value = false }) {
                        SortMode.entries.forEach { mode ->
                            DropdownMenuItem(
                                text = { Text(if (mode == state.sortMode) "✓ ${mode.label}" else mode.label) },
                                onClick = {
                                    sortOpen.value = false
                                    actions.onSortChange(mode)
                                },
                            )
                        }
                    }
                }
                Box {
                    IconButton(onClick = { menuOpen.value = true }) { Icon(Icons.Filled.MoreVert, contentDescription = "更多") }
                    // Each of the four items closes the menu before acting, so the menu never
                    // stays open over a dialog or the search bar.
                    DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
                        DropdownMenuItem(text = { Text(stringResource(R.string.import_folder)) }, onClick = {
                            menuOpen.value = false
                            actions.onImportFolder()
                        })
                        // Importing an online song opens search already switched to online-only,
                        // so local matches are left out of the results.
                        DropdownMenuItem(text = { Text(stringResource(R.string.import_online_song)) }, onClick = {
                            menuOpen.value = false
                            searchActive.value = true
                            actions.onOnlineOnlyChange(true)
                        })
                        DropdownMenuItem(text = { Text(stringResource(R.string.load_song_link)) }, onClick = {
                            menuOpen.value = false
                            linkDialog.value = true
                        })
                        DropdownMenuItem(text = { Text(stringResource(R.string.refresh_button)) }, onClick = {
                            menuOpen.value = false
                            actions.onRefresh()
                        })
                    }
                }
            }
        }
        // The section chips are hidden while searching or inside a group, because neither list
        // depends on the section.
        if (!searchActive.value && group == null) {
            Tabs(state.selectedSection, actions.onSectionSelect)
        }
        // The progress bar appears only while search is open and the owner reports an online
        // search running.
        if (searchActive.value && state.isSearchingOnline) {
            LinearProgressIndicator(Modifier.fillMaxWidth())
        }
        val listed = when {
            group != null -> group.songs
            // Local matches come first and online results after them. distinctBy keeps the first
            // copy of each id, so a song found in both lists shows once, as its local entry. For
            // example, local ids [1, 2] and online ids [2, 3] give [1, 2, 3] with song 2 from the
            // local list. With online-only on, the local list is dropped entirely.
            searchActive.value -> ((if (state.searchOnlineOnly) emptyList() else songs) + state.onlineSearchResults).distinctBy { it.id }
            else -> songs
        }
        // An empty list, whether an empty section, an empty group or no search results, shows the
        // empty-state content with shortcuts to import a folder, search online, load a link or
        // refresh.
        if (listed.isEmpty()) {
            SongListContent(
                state,
                actions.onImportFolder,
                {
                    searchActive.value = true
                    actions.onOnlineOnlyChange(true)
                },
                { linkDialog.value = true },
                actions.onRefresh,
            )
        } else {
            // weight(1f) gives the list all height left under the header, chips and progress bar.
            Songs(listed, listState, currentSongId, state, actions, uiState, selectedGroup, Modifier.weight(1f))
        }
    }

    /**
     * The confirm content receives a callback that closes the dialog and hands the link to the
     * owner, and it also receives the field's state.
     */
    if (linkDialog.value) {
        AlertDialog(
            onDismissRequest = { linkDialog.value = false },
            title = { Text(stringResource(R.string.load_song_link)) },
            text = {
                OutlinedTextField(
                    value = linkInput.value,
                    onValueChange = { linkInput.value = it },
                    label = { Text("歌曲链接") },
                    singleLine = true,
                )
            },
            confirmButton = {
                LibraryEmptyStateContent({ url: String ->
                    linkDialog.value = false
                    // Leading and trailing spaces are stripped so a pasted link with stray
                    // whitespace still loads.
                    actions.onLoadLink(url.trim())
                }, linkInput, false).invoke()
            },
            dismissButton = { TextButton(onClick = { linkDialog.value = false }) { Text("取消") } },
        )
    }
}

/** The section chips, called from composable code. */
@Composable
private fun Tabs(section: LibrarySection, onSelect: (LibrarySection) -> Unit) {
    // Wraps SectionTabs so the caller passes only the section and the selection callback; the
    // remaining arguments are fixed here.
    SectionTabs(section, { onSelect(it) }, Modifier, MaterialTheme.colorScheme.primary.value.toLong(), currentComposer, 0)
}

/** The search bar, called from composable code. */
@Composable
private fun Search(state: LibraryUiState, actions: LibraryScreenActions, focusRequester: FocusRequester, onClose: () -> Unit) {
    // The query, submit and online-only callbacks arrive untyped and are cast back to String or
    // Boolean. The clear action sends an empty query to the owner.
    SearchContent(
        state.searchInputQuery,
        { actions.onQueryChange(it as String) },
        { actions.onSearch(it as String) },
        { actions.onOnlineOnlyChange(it as Boolean) },
        state.searchOnlineOnly,
        focusRequester,
        onClose,
        { actions.onQueryChange("") },
        Modifier,
        currentComposer,
        0,
        0,
    )
}

/** The song list with the screen's callbacks, called from composable code. */
@Composable
private fun Songs(
    listed: List<Song>,
    listState: LazyListState,
    currentSongId: Long?,
    state: LibraryUiState,
    actions: LibraryScreenActions,
    uiState: State<LibraryUiState>,
    selectedGroup: MutableState<LibraryGroup?>,
    modifier: Modifier,
) {
    // The play action is built over the list actually shown, so a tap plays within the current
    // group, search results or section.
    val play = actions.playAction(listed)
    SongList(
        listed,
        listState,
        currentSongId,
        state.favorites,
        state.selectedSongIds,
        { play(it as Song) },
        { actions.onToggleSelection(it as Song) },
        { actions.onToggleFavorite((it as Song).id) },
        { actions.onAddToQueue(it as Song) },
        { AlbumGroupBuilder(uiState, selectedGroup).invoke(it as Song) },
        { SongGroupBuilder(uiState, selectedGroup).invoke(it as Song) },
        { actions.onPlayNext(it as Song) },
        actions.onSaveEdit,
        { id, deleteFile -> actions.onDelete(id as Long, deleteFile as Boolean) },
        modifier,
        state.selectedSongIds.isNotEmpty(),
        currentComposer,
        0,
        0,
    )
}
