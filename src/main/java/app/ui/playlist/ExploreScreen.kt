/*
 * Shows one body at a time beneath a fixed header of platform tabs, a credential button and the
 * search field. The body is chosen in priority order: the playlist detail, then search results,
 * then a discover section in full, then the recommend/discover pager. Screen data comes from the
 * view model's uiState. Which section is open and whether the credential dialog shows are
 * remembered locally, so they reset when the screen leaves composition. The dialog is drawn after
 * the column and imports credentials through a pending flag.
 */
package app.ui.playlist

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.artwork.AudioCredentialContent
import app.focus.MultiActionLambda
import app.player.PlayerViewModel
import app.ui.search.ArtistItem
import app.ui.search.PlaylistItem
import app.ui.search.SectionTitle
import app.ui.search.drawListItem

/**
 * The explore tab (route_explore): the enabled platforms (PlatformHeaderContent), the online song
 * search, the recommend/discover pager (PagerPageContent), a section shown in full after its entry
 * is tapped, the open playlist's detail (ScreenSectionContent), and the platform's credential
 * editor (titled by PlayerSectionContent).
 */
@Composable
fun ExploreScreen(
    viewModel: OnlineMusicViewModel,
    playerViewModel: PlayerViewModel,
    modifier: Modifier = Modifier,
) {
    // The State object itself is handed to the content lambdas so they read the latest value;
    // state is this composition's snapshot.
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    val section = remember { mutableStateOf<DiscoverSection?>(null) }
    val cookieEditorOpen = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // The account state arrives through the manager's flow into DispatchCollector's kind 4: the
    // platforms enabled with the explore scope, the selected one and its login, and the content
    // reloaded when they change.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MultiActionLambda(viewModel, context) as (ActivityResult) -> Unit,
    )
    // Keyed on the view model, the collection starts once, restarts only for a new view model and
    // stops when the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.accountManager.accountsState.collect(app.player.flow.DispatchCollector(4, viewModel))
    }
    Column(modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Keyed by the platform list, so the row is laid out anew when a platform comes or goes
            // (its indicator reads the tab positions of the selected index).
            key(state.enabledPlatforms) {
                // indexOf gives -1 when the selected platform is not enabled, and coerceAtLeast(0)
                // then highlights the first tab instead of passing a negative index.
                ScrollableTabRow(
                    selectedTabIndex = state.enabledPlatforms.indexOf(state.selectedPlatform).coerceAtLeast(0),
                    modifier = Modifier.weight(1f),
                    edgePadding = 8.dp,
                ) {
                    for (platform in state.enabledPlatforms) {
                        Tab(
                            selected = platform == state.selectedPlatform,
                            onClick = PlatformCallback(viewModel::selectPlatform, platform, 0),
                            text = { PlatformHeaderContent(platform, 0)(currentComposer, 0) },
                        )
                    }
                }
            }
            TextButton(onClick = { cookieEditorOpen.value = true }) {
                // Logged in, the button shows the user name, or 已登录 when there is none; otherwise
                // it shows 凭证.
                Text(if (state.isCurrentPlatformLoggedIn) state.currentPlatformUserName ?: "已登录" else "凭证")
            }
        }
        // The field is controlled: its text always comes from state.searchQuery, and each edit
        // goes through updateQuery.
        OutlinedTextField(
            value = state.searchQuery,
            onValueChange = viewModel::updateQuery,
            label = { Text("搜索在线歌曲") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { viewModel.search(state.searchQuery) }),
            trailingIcon = {
                Row {
                    // The button and the keyboard's search action both search the query held in
                    // this composition's state.
                    TextButton(onClick = { viewModel.search(state.searchQuery) }) { Text("搜索") }
                    // Clear appears only once a search has run.
                    if (state.hasSearched) TextButton(onClick = viewModel::clearSearch) { Text("清除") }
                }
            },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        )
        // One bar covers both first loads and refreshes.
        if (state.isLoading || state.isRefreshing) LinearProgressIndicator(Modifier.fillMaxWidth())
        state.errorMessage?.let { Text(it, Modifier.padding(16.dp)) }
        val detail = state.selectedPlaylistDetail
        val shown = section.value
        // The branches are tried in order, so an open or loading playlist hides a search, and a
        // search hides the full section and the pager.
        when {
            // isLoadingDetail is checked too, so the detail branch and its back handling take over
            // before the detail arrives.
            state.isLoadingDetail || detail != null -> {
                // Back, as 返回, goes to the page that opened the playlist.
                BackHandler(onBack = viewModel::closePlaylist)
                TextButton(onClick = viewModel::closePlaylist) { Text("返回") }
                // The spinner while the detail loads, then its header and songs (ScreenSectionContent 0).
                Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                    ScreenSectionContent(uiState, viewModel, playerViewModel, 0)(this)
                }
            }
            state.isSearching || state.hasSearched -> {
                // A search error shows with a retry button, and any results already held stay
                // listed below it.
                if (state.isSearching) CircularProgressIndicator(Modifier.padding(16.dp))
                state.searchError?.let {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(it, Modifier.padding(16.dp).weight(1f))
                        // Searches again for the query in the field.
                        TextButton(onClick = { PlatformToggleAction(viewModel, 1)() }) { Text("重试") }
                    }
                }
                val play = SongClickHandler(viewModel, playerViewModel, 1)
                LazyColumn(Modifier.fillMaxSize()) {
                    // Rows are numbered from 1.
                    itemsIndexed(state.searchResults) { index, song -> drawListItem(index + 1, song, { play(song) }, null) }
                }
            }
            shown != null -> {
                BackHandler(onBack = StateActionLambda(section, 0))
                TextButton(onClick = StateActionLambda(section, 0)) { Text("返回") }
                LazyColumn(Modifier.fillMaxSize()) {
                    when (shown) {
                        DiscoverSection.TOPLISTS -> {
                            item { SectionTitle("排行榜", null) }
                            // Toplists fall back to the general playlists while they are empty;
                            // the playlist square does the same.
                            items(state.toplists.ifEmpty { state.playlists }) { PlaylistItem(it, PlaylistClickAction(viewModel::openPlaylist, it, 3), null) }
                        }
                        DiscoverSection.PLAYLIST_SQUARE -> {
                            item { SectionTitle("歌单广场", null) }
                            items(state.squarePlaylists.ifEmpty { state.playlists }) { PlaylistItem(it, PlaylistClickAction(viewModel::openPlaylist, it, 3), null) }
                        }
                        DiscoverSection.ARTISTS -> {
                            item { SectionTitle("歌手", null) }
                            items(state.artists) { ArtistItem(it, { SearchAction(15, viewModel)(it) }) }
                        }
                        DiscoverSection.DAILY_SONGS -> {
                            item { SectionTitle("每日推荐", null) }
                            val play = SongClickHandler(viewModel, playerViewModel, 2)
                            itemsIndexed(state.dailySongs) { index, song -> drawListItem(index + 1, song, { play(song) }, null) }
                        }
                        DiscoverSection.RECOMMEND_PLAYLISTS -> {
                            item { SectionTitle("推荐歌单", null) }
                            items(state.recommendPlaylists) { PlaylistItem(it, PlaylistClickAction(viewModel::openPlaylist, it, 3), null) }
                        }
                    }
                }
            }
            else -> {
                // The pager opens on the selected tab's page; its page count comes from
                // PageCountProvider.
                val pagerState = rememberPagerState(state.selectedTab.ordinal, 0f, PageCountProvider)
                LaunchedEffect(state.selectedTab) { syncPagerToTab(pagerState, uiState) }
                // Pages index ExploreTab.values(), so the page order must match the enum order.
                // This effect and the one above keep the pager and the selected tab in step in
                // both directions.
                LaunchedEffect(pagerState.currentPage) { viewModel.selectTab(ExploreTab.values()[pagerState.currentPage]) }
                // The refresh action turns the page phase and reloads the platform's content.
                val refresh = PlatformToggleAction(viewModel, 0)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The tab row and the pager's initial page both use the enum ordinal as the
                    // index.
                    TabRow(selectedTabIndex = state.selectedTab.ordinal, modifier = Modifier.weight(1f)) {
                        for (tab in ExploreTab.values()) {
                            Tab(
                                selected = tab == state.selectedTab,
                                onClick = { viewModel.selectTab(tab) },
                                text = { Text(if (tab == ExploreTab.RECOMMEND) "推荐" else "发现") },
                            )
                        }
                    }
                    IconButton(onClick = { refresh() }) { CookieEditorActions.REFRESH_ICON(currentComposer, 0) }
                }
                val page = PagerPageContent(viewModel, uiState, launcher, context, playerViewModel, section)
                // One PagerPageContent instance draws every page, given the pager scope and the
                // page index.
                HorizontalPager(pagerState, Modifier.fillMaxSize()) { index -> page(this, index) }
            }
        }
    }
    // The dialog stays until onDismiss clears the flag, which happens on cancel, on a tap outside
    // or after a successful import.
    if (cookieEditorOpen.value) CookieEditor(viewModel, uiState) { cookieEditorOpen.value = false }
}

/**
 * The selected platform's credential editor: the first commit's cookie dialog body and import
 * button (AudioCredentialContent 1 and 2). The button clears [pending]; the pasted cookies or
 * credential JSON are then imported into the account manager, after which the platform's login
 * state and content are loaded again.
 */
@Composable
private fun CookieEditor(viewModel: OnlineMusicViewModel, uiState: State<ExploreUiState>, onDismiss: () -> Unit) {
    val state = uiState.value
    // The text is typed Any? so it can be shared with AudioCredentialContent, and it is read back
    // as a String when importing.
    val text = remember { mutableStateOf<Any?>("") }
    val pending = remember { mutableStateOf<Any?>(true) }
    val failed = remember { mutableStateOf(false) }
    // Only a false value starts an import; the effect sets the flag back to true first, so the
    // same button can ask again.
    LaunchedEffect(pending.value) {
        if (pending.value == false) {
            pending.value = true
            // The import uses the platform from the composition that started the effect. On
            // failure the dialog stays open and the error line below the input shows.
            if (viewModel.accountManager.importCredentials(state.selectedPlatform, text.value as String)) onDismiss() else failed.value = true
        }
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { PlayerSectionContent(uiState, 0)() },
        text = {
            Column {
                AudioCredentialContent(text, 1)(currentComposer, 0)
                if (failed.value) Text("凭证格式无效")
            }
        },
        confirmButton = { AudioCredentialContent(pending, 2)(currentComposer, 0) },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}
