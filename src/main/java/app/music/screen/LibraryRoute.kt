package app.music.screen

import android.Manifest
import android.app.Activity
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.viewModelScope
import app.library.EmitResultJob
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import app.library.PermissionResultAction
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.library.FilterEmitter
import app.library.ImportSongsAction
import app.library.LibraryEventHandler
import app.library.LibraryUiState
import app.library.LibraryViewModel
import app.library.PlaySongAction
import app.library.PositionUpdater
import app.library.ResetSearchAction
import app.library.SearchAction
import app.library.SongEditAction
import app.library.TrimmedSearchAction
import app.player.PlayerViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.transform
import lyrics.Song

/**
 * The library route: LibraryScreen fed by the library and player view models, the shown list
 * being the state filtered and sorted by FilterEmitter.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun LibraryRoute(viewModel: LibraryViewModel, playerViewModel: PlayerViewModel, modifier: Modifier = Modifier) {
    val state = viewModel.state.collectAsState()
    val songs = remember(viewModel) {
        viewModel.state.transform<LibraryUiState, List<Song>> { FilterEmitter(this as FlowCollector<Any?>, 0).emit(it) }
    }.collectAsState(emptyList())
    val player = playerViewModel.uiState.collectAsState()
    val importFiles = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris: List<Uri> ->
        ImportSongsAction(viewModel).invoke(uris)
    }
    // Reading the library needs the audio permission; its answer reaches setLoading (PermissionResultAction).
    val context = LocalContext.current
    val permission = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_AUDIO else Manifest.permission.READ_EXTERNAL_STORAGE
    val askPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultAction(viewModel))
    LaunchedEffect(viewModel) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            PermissionResultAction(viewModel).invoke(true)
        } else {
            askPermission.launch(permission)
        }
    }
    // An operation's outcome shows once as a toast (as the player's errors do), then is cleared.
    LaunchedEffect(state.value.operationMessage) {
        val message = state.value.operationMessage ?: return@LaunchedEffect
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        viewModel.uiState.update { it.copy(operationMessage = null) }
    }
    // A delete the system must confirm starts its confirmation; once given, the file's delete runs again.
    val confirmDelete = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        val song = viewModel.pendingDelete.value?.first
        viewModel.pendingDelete.value = null
        if (result.resultCode == Activity.RESULT_OK && song != null) viewModel.viewModelScope.launch(block = EmitResultJob(viewModel, song, true))
    }
    val pendingDelete = viewModel.pendingDelete.collectAsState()
    LaunchedEffect(pendingDelete.value) {
        pendingDelete.value?.let { confirmDelete.launch(IntentSenderRequest.Builder(it.second).build()) }
    }
    val search = remember(viewModel) { SearchAction(viewModel) }
    val actions = remember(viewModel, playerViewModel) {
        LibraryScreenActions(
            playAction = { list -> PlaySongAction(viewModel, list, playerViewModel, state) },
            onToggleSelection = LibraryEventHandler(viewModel),
            onClearSelection = { viewModel.clearSelection() },
            onFavoriteSelected = { viewModel.favoriteSelected() },
            onDeleteSelected = {
                // As PositionUpdater does for one song: out of the library, then out of the player's queue.
                val ids = state.value.selectedSongIds
                viewModel.deleteSelected()
                ids.forEach { playerViewModel.removeTrack(it) }
            },
            onToggleFavorite = { viewModel.toggleFavorite(it) },
            onAddToQueue = { playerViewModel.addSongToQueue(it) },
            onPlayNext = { playerViewModel.playNext(it) },
            onSaveEdit = { id, title, artist, rename, name -> SongEditAction(viewModel, playerViewModel).invoke(id, title, artist, rename, name) },
            onDelete = { id, deleteFile -> PositionUpdater(viewModel, playerViewModel, 0).invoke(id, deleteFile) },
            onQueryChange = search,
            onSearch = TrimmedSearchAction(viewModel),
            onOnlineOnlyChange = { viewModel.setSearchOnlineOnly(it) },
            onCloseSearch = { ResetSearchAction(viewModel, androidx.compose.runtime.mutableStateOf(false), androidx.compose.runtime.mutableStateOf(false)).invoke() },
            onSectionSelect = { viewModel.onSectionSelect(it) },
            onSortChange = { viewModel.setSortMode(it) },
            onImportFolder = { importFiles.launch(arrayOf("audio/*")) },
            onLoadLink = { viewModel.loadSongLink(it) },
            onRefresh = { viewModel.refreshLibrary() },
        )
    }
    LibraryScreen(state.value, songs.value, player.value.currentSong?.id, actions, modifier)
}
