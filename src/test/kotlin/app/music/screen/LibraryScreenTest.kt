package app.music.screen

import android.Manifest
import android.app.AppOpsManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.InternalComposeUiApi
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlinx.coroutines.awaitCancellation
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import app.library.LibraryItem
import app.library.LibrarySection
import app.library.LibraryUiState
import app.library.SortMode
import lyrics.Song
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/**
 * The library screen driven through its composables (tap, type) on songs made here; the state
 * comes from a small holder standing in for LibraryViewModel, which is not in the build yet.
 */
@OptIn(InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class LibraryScreenTest {
    private fun song(id: Long, title: String, artist: String, album: String) = Song(
        id, title, artist, album, 180_000L, Uri.parse("file:///music/$artist - $title.mp3"), null,
        "/music/$artist - $title.mp3",
    )

    private val songs = listOf(song(1, "晴天", "周杰伦", "叶惠美"), song(2, "稻香", "周杰伦", "魔杰座"), song(3, "后来", "刘若英", "我等你"))

    private fun state(songs: List<Song>) = LibraryUiState(
        songs, "", "", LibrarySection.ALL, SortMode.TITLE_ASC, false, true, null, songs.size, true, emptySet(),
        emptyList(), emptySet(), null, emptyList(), false, false, LibraryItem.ALL, emptyMap(),
    )

    /** Every call the screen makes, as text, and the state it shows. */
    private val calls = mutableListOf<String>()
    private val ui = mutableStateOf(state(songs))

    private fun start(): Screen {
        val actions = LibraryScreenActions(
            playAction = { list -> { s -> calls += "play ${s.title} of ${list.size}" } },
            onToggleSelection = { s -> ui.value = ui.value.copy(selectedSongIds = ui.value.selectedSongIds + s.id) },
            onClearSelection = { ui.value = ui.value.copy(selectedSongIds = emptySet()) },
            onToggleFavorite = { id -> ui.value = ui.value.copy(favorites = ui.value.favorites + id) },
            onAddToQueue = { s -> calls += "queue ${s.title}" },
            onPlayNext = { s -> calls += "next ${s.title}" },
            onSaveEdit = { id, title, artist, rename, name -> calls += "edit $id $title $artist $rename $name" },
            onDelete = { id, file -> calls += "delete $id $file" },
            onQueryChange = { q -> ui.value = ui.value.copy(searchInputQuery = q) },
            onSearch = { q -> calls += "search $q" },
            onOnlineOnlyChange = { on -> ui.value = ui.value.copy(searchOnlineOnly = on) },
            onCloseSearch = { calls += "close search" },
            onSectionSelect = { s -> ui.value = ui.value.copy(selectedSection = s) },
            onSortChange = { m -> ui.value = ui.value.copy(sortMode = m) },
            onImportFolder = { calls += "import folder" },
            onLoadLink = { url -> calls += "link $url" },
            onRefresh = { calls += "refresh" },
        )
        // Popups poll their place on screen in an endless frame loop: the window's recomposer
        // gets a policy that leaves such endless animations waiting, as Compose's test rule does.
        WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(NoEndlessAnimations) }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { MaterialTheme { LibraryScreen(ui.value, ui.value.songs, 2L, actions) } }
        return Screen(activity).also { it.idle() }
    }

    @Test
    fun listSectionsSortAndPlay() {
        val screen = start()
        assertTrue(screen.allLabels().containsAll(listOf("晴天", "周杰伦 · 叶惠美", "稻香", "后来", "全部", "收藏", "最近播放")))
        screen.tap("后来")
        assertEquals(listOf("play 后来 of 3"), calls)
        screen.tap("收藏")
        assertEquals(LibrarySection.FAVORITES, ui.value.selectedSection)
        screen.tap("排序")
        screen.tap("最近添加")
        assertEquals(SortMode.ARTIST_DESC, ui.value.sortMode)
        // A long press starts selection; the bar deletes the selected songs.
        screen.longClick("稻香")
        screen.tap("删除")
        assertEquals("delete 2 false", calls.last())
        assertTrue(ui.value.selectedSongIds.isEmpty())
    }

    @Test
    fun searchTypesQueryAndShowsOnlineResults() {
        val screen = start()
        screen.tap("搜索")
        screen.type("搜索歌曲、艺术家、专辑", "七里香")
        assertEquals("七里香", ui.value.searchInputQuery)
        ui.value = ui.value.copy(onlineSearchResults = listOf(song(-5, "七里香", "周杰伦", "七里香").copy(filePath = "online://netease/5")))
        screen.tap("仅搜索在线")
        screen.idle()
        assertTrue(ui.value.searchOnlineOnly)
        assertTrue("周杰伦 · 七里香" in screen.allLabels())
        assertTrue("晴天" !in screen.allLabels())
        screen.tap("返回")
        assertEquals("close search", calls.last())
    }

    @Test
    fun songMenuQueuesFavouritesAndOpensGroups() {
        val screen = start()
        screen.openMenu(0)
        screen.tap("加入队列")
        assertEquals("queue 晴天", calls.last())
        screen.click(screen.nodes().filter { "收藏" in screen.labels(it) }.last())
        assertEquals(setOf(3L), ui.value.favorites)
        screen.openMenu(1)
        screen.tap("查看艺术家")
        assertTrue(screen.allLabels().containsAll(listOf("周杰伦", "2 首歌曲")))
    }

    private fun openEditForm(screen: Screen) {
        screen.openMenu(0)
        screen.tap("编辑信息")
    }

    @Test
    fun editFormRenamesAfterThePermissionDialog() {
        val screen = start()
        // All-files access follows the MANAGE_EXTERNAL_STORAGE permission (not granted yet).
        val app = screen.activity.application
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_DEFAULT)
        openEditForm(screen)
        // The file name follows the title until it is edited by hand.
        screen.type("标题", "晴天 (Live)")
        assertTrue("周杰伦 - 晴天 (Live).mp3" in screen.allLabels())
        screen.tap("确定")
        // Without all-files access the permission dialog comes first.
        assertTrue("需要文件管理权限" in screen.allLabels())
        screen.tap("前往开启")
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(screen.activity).nextStartedActivity.action)
        screen.tap("确定")
        screen.tap("仅修改软件内显示")
        assertEquals("edit 1 晴天 (Live) 周杰伦 false null", calls.last())
        assertTrue("编辑歌曲信息" !in screen.allLabels())

        // All-files access granted: the file is renamed with the name typed by hand.
        shadowOf(screen.activity.application).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        openEditForm(screen)
        screen.type("名称", "my.mp3")
        screen.type("标题", "晴天2")
        screen.tap("确定")
        assertEquals("edit 1 晴天2 周杰伦 true my.mp3", calls.last())
    }

    @Test
    fun deleteDialogCanDeleteTheFile() {
        val screen = start()
        screen.openMenu(2)
        screen.tap("删除")
        assertTrue("确定要删除“后来”吗？" in screen.allLabels())
        screen.tap("同时删除源文件")
        screen.tap("删除")
        assertEquals("delete 3 true", calls.last())
    }

    @Test
    fun emptyLibraryOffersImportAndLink() {
        ui.value = state(emptyList())
        val screen = start()
        assertTrue("音乐库中还没有歌曲" in screen.allLabels())
        screen.tap("导入文件夹")
        assertEquals("import folder", calls.last())
        screen.tap("加载歌曲链接")
        screen.type("歌曲链接", " https://music.example/song/1 ")
        screen.tap("解析并绑定")
        assertEquals("link https://music.example/song/1", calls.last())
    }
}

/** Leaves every endless animation (a popup's position polling, a spinner) waiting. */
private object NoEndlessAnimations : InfiniteAnimationPolicy {
    override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
}

/**
 * Reads and drives the Compose content of every window (the activity, its dialogs and popups),
 * the topmost window first.
 */
class Screen(val activity: ComponentActivity) {
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun composeRoot(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) composeRoot(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        return views.filterIsInstance<View>().reversed()
    }

    private fun tree(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { tree(it) }

    fun nodes(): List<SemanticsNode> = windows().mapNotNull { composeRoot(it) }.flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }

    fun texts(n: SemanticsNode): List<String> = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)

    fun labels(n: SemanticsNode) = texts(n) + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun allLabels(): List<String> = nodes().flatMap { labels(it) }

    private fun find(label: String): SemanticsNode = nodes().let { all ->
        all.firstOrNull { label in labels(it) } ?: error("nothing on screen shows \"$label\": ${allLabels()}")
    }

    private fun up(n: SemanticsNode, has: (SemanticsNode) -> Boolean): SemanticsNode? {
        var cur: SemanticsNode? = n
        while (cur != null && !has(cur)) cur = cur.parent
        return cur
    }

    fun tap(label: String) = click(find(label))

    fun click(n: SemanticsNode) {
        up(n) { it.config.getOrNull(SemanticsActions.OnClick) != null }!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    fun longClick(label: String) {
        up(find(label)) { it.config.getOrNull(SemanticsActions.OnLongClick) != null }!!.config[SemanticsActions.OnLongClick].action!!.invoke()
        idle()
    }

    fun type(label: String, text: String) {
        val start = find(label)
        val node = up(start) { it.config.getOrNull(SemanticsActions.SetText) != null }
            ?: tree(start).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** Opens the menu of the song row at [index]. */
    fun openMenu(index: Int) = click(nodes().filter { "更多选项" in labels(it) }[index])
}
