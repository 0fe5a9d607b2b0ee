/*
 * Draws the library's song rows and each row's menus and dialogs. SongList starts a restart group,
 * keys a LazyColumn on the item list and lets LazyListBuilder add the rows. It then registers
 * ComposeSurfaceBody, which holds every argument, as the scope to rerun on recomposition. Each row
 * goes through SongItem to SongRow, which keeps per-row state for the overflow menu, the edit
 * form, the storage-permission prompt and the delete confirmation. Edits and deletes reach the
 * owner only through onSaveEdit and onDelete once a dialog is confirmed.
 */
package app.music.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.library.AccountScreenContent
import app.library.ButtonLabelContent
import app.library.ComposeSurfaceBody
import app.library.DropdownAction
import app.library.DropdownMenuContent
import app.library.LazyListBuilder
import app.library.LibraryEmptyStateContent
import app.library.SongItemData
import app.library.StoragePermissionDialog
import app.library.UiContentLambda
import app.ui.search.openAllFilesAccessSettings
import com.dortenor.app.R
import lyrics.Song
import P.compose

/** Sets a Boolean state (the song menu's close step). */
fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    // Writes the value straight into the state, so any composable reading it recomposes.
    state.value = value
}

/** "12 首歌曲": the song count under a group's title. */
fun formatSongCount(count: Int): String = "$count 首歌曲"

/** The song list: one row per song with a divider, keyed by song id. Recomposes through ComposeSurfaceBody. */
fun SongList(
    items: List<Song>,
    listState: LazyListState,
    currentSongId: Long?,
    favorites: Set<Long>,
    selectedIds: Set<Long>,
    onClick: (Any?) -> Unit,
    onLongClick: (Any?) -> Unit,
    onFavorite: (Any?) -> Unit,
    onAddToQueue: (Any?) -> Unit,
    onViewAlbum: (Any?) -> Unit,
    onViewArtist: (Any?) -> Unit,
    onPlayNext: (Any?) -> Unit,
    onSaveEdit: n4.h_2,
    onDelete: (Any?, Any?) -> Any?,
    modifier: Modifier,
    selectionMode: Boolean,
    composer: Composer,
    changed: Int,
    changed1: Int,
) {
    // c is the composer inside the restart group; the group must be closed by endRestartGroup
    // below before the update scope is registered.
    val c = composer.startRestartGroup(-1017823454)
    compose(c, -1017823455) {
        // Keyed on the list: a new list builds a new lazy column over the same scroll state.
        androidx.compose.runtime.key(items) {
            LazyColumn(modifier = modifier, state = listState) {
                // The builder receives the selection flags and every row callback, so rows get
                // their behaviour only from these arguments.
                LazyListBuilder(
                    items, currentSongId, favorites, selectedIds, selectionMode, onClick, onLongClick, onFavorite,
                    onAddToQueue, onViewAlbum, onViewArtist, onPlayNext, onSaveEdit, onDelete,
                ).invoke(this)
            }
        }
    }
    // endRestartGroup returns null when nothing read state inside the group. Otherwise the scope
    // reruns SongList with the same arguments captured in ComposeSurfaceBody.
    c.endRestartGroup()?.updateScope(
        ComposeSurfaceBody(
            items, listState, currentSongId, favorites, selectedIds, onClick, onLongClick, onFavorite, onAddToQueue,
            onViewAlbum, onViewArtist, onPlayNext, onSaveEdit, onDelete, modifier, selectionMode, changed, changed1,
        )
    )
}

/** One song row; bits 1 of default leave the modifier at Modifier. */
fun SongItem(
    song: Song,
    isCurrent: Boolean,
    isFavorite: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onFavorite: () -> Unit,
    onAddToQueue: () -> Unit,
    onViewAlbum: () -> Unit,
    onViewArtist: () -> Unit,
    onPlayNext: () -> Unit,
    onSaveEdit: (String, String, Boolean, String?) -> Unit,
    onDelete: (Boolean) -> Any?,
    modifier: Modifier?,
    selectionMode: Boolean,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    // A null modifier is replaced by Modifier, so SongRow always gets a non-null modifier.
    compose(composer, -1017823456) {
        SongRow(
            song, isCurrent, isFavorite, isSelected, onClick, onLongClick, onFavorite, onAddToQueue, onViewAlbum,
            onViewArtist, onPlayNext, onSaveEdit, onDelete, modifier ?: Modifier, selectionMode,
        )
    }
}

/** The square cover placeholder of a row without artwork. */
@Composable
fun PlaceholderIcon(icon: ImageVector) {
    // A 48 dp square with 8 dp rounded corners on the surface-variant colour, the same size in
    // every row.
    Box(
        modifier = Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)).background(MaterialTheme.colorScheme.surfaceVariant),
        contentAlignment = Alignment.Center,
    ) {
        // No content description, so accessibility services skip the placeholder.
        Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/**
 * The unchecked cast is the delete-file flag, kept as MutableState<Any?> here and handed on as
 * MutableState<Boolean>.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SongRow(
    song: Song,
    isCurrent: Boolean,
    isFavorite: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onFavorite: () -> Unit,
    onAddToQueue: () -> Unit,
    onViewAlbum: () -> Unit,
    onViewArtist: () -> Unit,
    onPlayNext: () -> Unit,
    onSaveEdit: (String, String, Boolean, String?) -> Unit,
    onDelete: (Boolean) -> Any?,
    modifier: Modifier,
    selectionMode: Boolean,
) {
    val context = LocalContext.current
    val isLocal = !song.filePath.startsWith("online://")
    // Menu and delete flags are typed Any?, so the code tests them with == true rather than
    // reading them as Boolean.
    val menuOpen = remember { mutableStateOf<Any?>(false) }
    val deleteOpen = remember { mutableStateOf<Any?>(false) }
    val deleteFile = remember { mutableStateOf<Any?>(false) }
    // The edit form's fields, filled by ProfileStateInit when the form opens.
    val title = remember { mutableStateOf("") }
    val artist = remember { mutableStateOf("") }
    val renameFile = remember { mutableStateOf(false) }
    val nameLocked = remember { mutableStateOf(false) }
    val fileName = remember { mutableStateOf("") }
    val editOpen = remember { mutableStateOf(false) }
    // Handed to the edit dialog's confirm content. While true, the storage-permission dialog is
    // shown over the edit form.
    val permissionRequested = remember { mutableStateOf(false) }

    // A tap calls onClick and a long press calls onLongClick; the padding sits inside the
    // clickable area, so the whole row responds.
    Row(
        modifier = modifier.fillMaxWidth().combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(start = 16.dp, end = 4.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (selectionMode) {
            // In selection mode the checkbox toggles through onLongClick too, the same path a long
            // press takes.
            Checkbox(checked = isSelected, onCheckedChange = { onLongClick() })
        } else {
            PlaceholderIcon(Icons.Filled.MusicNote)
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(
                song.title,
                color = if (isCurrent) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Blank artist or album parts are dropped before joining. For example, artist "A" with
            // a blank album shows "A" without a trailing separator.
            Text(
                listOf(song.artist, song.album).filter { it.isNotBlank() }.joinToString(" · "),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The favourite state comes from the owner's favorites set; the button only reports the
        // tap.
        IconButton(onClick = onFavorite) {
            Icon(
                if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                contentDescription = if (isFavorite) "取消收藏" else "收藏",
                tint = if (isFavorite) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        Box {
            IconButton(onClick = { menuOpen.value = true }) {
                Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.more_options))
            }
            DropdownMenu(expanded = menuOpen.value == true, onDismissRequest = { menuOpen.value = false }) {
                // The play-next item gets its action together with the menu state.
                DropdownMenuItem(text = { Text("下一首播放") }, onClick = DropdownAction(onPlayNext, menuOpen, 3))
                // The rest of the menu is built from the song, isLocal, the edit-form states, the
                // delete flags and the context, so opening the edit or delete dialog happens
                // through these shared states.
                DropdownMenuContent(
                    isLocal, onAddToQueue, onViewAlbum, onViewArtist, deleteOpen, menuOpen, song, title, artist,
                    renameFile, nameLocked, fileName, editOpen, context, deleteFile,
                ).invoke(this)
            }
        }
    }

    // The edit dialog's confirm content receives onSaveEdit, the form values and
    // permissionRequested, so it can either save or raise the permission prompt.
    if (editOpen.value) {
        AlertDialog(
            onDismissRequest = { editOpen.value = false },
            title = { Text("编辑歌曲信息") },
            text = { AccountScreenContent(isLocal, renameFile, fileName, nameLocked, title, song, artist).invoke() },
            confirmButton = {
                StoragePermissionDialog(renameFile, isLocal, onSaveEdit, title, artist, fileName, permissionRequested, editOpen).invoke()
            },
            dismissButton = { TextButton(onClick = { editOpen.value = false }) { Text("取消") } },
        )
    }
    // The confirm button closes this prompt and opens the all-files-access settings; the edit form
    // stays open behind it.
    if (permissionRequested.value) {
        AlertDialog(
            onDismissRequest = { permissionRequested.value = false },
            title = { UiContentLambda.PermissionNotice() },
            text = { UiContentLambda.PermissionExplanation() },
            confirmButton = {
                TextButton(onClick = {
                    permissionRequested.value = false
                    openAllFilesAccessSettings(context)
                }, content = ButtonLabelContent.TextButtonGoEnable)
            },
            dismissButton = {
                // Saves the names in the app only (the file keeps its name) and closes both dialogs.
                TextButton(onClick = {
                    permissionRequested.value = false
                    onSaveEdit(title.value, artist.value, false, null)
                    editOpen.value = false
                }, content = ButtonLabelContent.TextButtonOnlyInApp)
            },
        )
    }
    // Confirming closes the dialog first and then calls onDelete with the checkbox value, so a
    // delete never runs with the dialog still open. The delete-file checkbox state is remembered
    // per row and keeps its value between openings.
    if (deleteOpen.value == true) {
        AlertDialog(
            onDismissRequest = { deleteOpen.value = false },
            title = { Text("删除歌曲") },
            text = {
                LibraryEmptyStateContent(SongItemData(song.title), isLocal, deleteFile as MutableState<Boolean>).invoke()
            },
            confirmButton = {
                TextButton(onClick = {
                    deleteOpen.value = false
                    onDelete(deleteFile.value == true)
                }) { Text("删除") }
            },
            dismissButton = { TextButton(onClick = { deleteOpen.value = false }) { Text("取消") } },
        )
    }
}
