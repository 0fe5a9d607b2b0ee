package app.music.screen

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaMetadataRetriever
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.media3.session.MediaSessionService
import app.playback.PlaybackHarness
import com.dortenor.app.DortenorApp
import com.dortenor.app.Screen
import com.dortenor.app.service.MusicService
import fakes.FakeMediaStoreProvider
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import app.playback.PlaybackCoordinator
import app.player.PlayMode
import app.playback3.SetPlayMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/**
 * The library tab as MainActivity shows it, over the real LibraryViewModel, repository and
 * database, on songs put in the (stand-in) MediaStore; driven by taps and typing.
 */
@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
@Config(qualifiers = "w411dp-h1400dp")
@RunWith(RobolectricTestRunner::class)
class LibraryScreenTest {
    private val app = RuntimeEnvironment.getApplication() as DortenorApp
    private lateinit var media: FakeMediaStoreProvider
    private lateinit var ui: Windows

    @Before
    fun setUp() {
        media = Robolectric.setupContentProvider(FakeMediaStoreProvider::class.java, "media")
    }

    @After
    fun tearDown() {
        if (::ui.isInitialized) ui.activity.finish()
    }

    private fun addSong(id: Long, title: String, artist: String, album: String, durationMs: Long = 200_000) =
        media.addAudio(id, title, artist, PlaybackHarness.makeWav("$id.wav", 30.0), durationMs, "audio/wav", album)

    /** Three songs in MediaStore, the audio permission granted, MainActivity started on the library tab. */
    private fun start(songs: Boolean = true): Windows {
        if (songs) {
            addSong(1, "晴天", "周杰伦", "叶惠美")
            addSong(2, "稻香", "周杰伦", "魔杰座")
            addSong(3, "后来", "刘若英", "我等你")
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        ui = Windows(Screen.start().activity)
        if (songs) ui.waitFor("晴天")
        return ui
    }

    private fun override(id: Long) = runBlocking { app.database.songOverridesDao().findById(id) }

    /** How many MediaStore rows have [id]. */
    private fun rows(id: Long) = media.query(FakeMediaStoreProvider.AUDIO, null, "_id = $id", null, null).use { it.count }

    private fun songTitles() = ui.texts().filter { it in listOf("晴天", "稻香", "后来", "Picked Song") }

    @Test
    fun listSortsGroupsAndSearches() {
        val ui = start()
        assertEquals(listOf("后来", "晴天", "稻香"), songTitles())
        assertTrue("周杰伦 · 叶惠美" in ui.texts())
        ui.tap("排序")
        ui.tap("专辑")
        assertEquals(listOf("晴天", "后来", "稻香"), songTitles())
        // A song's artist opens as a group of that artist's songs.
        ui.openMenu(0)
        ui.tap("查看艺术家")
        assertTrue(ui.texts().containsAll(listOf("周杰伦", "2 首歌曲")))
        assertEquals(listOf("晴天", "稻香"), songTitles())
        ui.back()
        // The query filters after its debounce; the clear icon empties it.
        ui.tap("搜索")
        ui.type("搜索歌曲、艺术家、专辑", "刘若英")
        ui.waitFor("后来")
        assertEquals(listOf("后来"), songTitles())
        ui.tap("清空")
        ui.waitFor("晴天")
        assertEquals(3, songTitles().size)
    }

    /** Import folder: the picked file (too short for the scan) joins the library with its tags. */
    private fun importPicked() {
        val picked = addSong(9, "x", "x", "x", 20_000)
        val source = DataSource.toDataSource(app, picked)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, "Picked Song")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000")
        ui.tap("更多")
        ui.tap("导入文件夹")
        val pick = shadowOf(ui.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        shadowOf(ui.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        ui.waitFor("Picked Song")
    }

    @Test
    fun menuImportsRefreshesAndLoadsALink() {
        val ui = start()
        importPicked()

        // Refresh reloads what MediaStore holds now.
        addSong(4, "七里香", "周杰伦", "七里香")
        ui.tap("更多")
        ui.tap("刷新")
        ui.waitFor("七里香")

        // Import online song opens the search with the online-only chip on.
        ui.tap("更多")
        ui.tap("导入在线歌曲")
        assertTrue(ui.selected("仅搜索在线"))
        ui.back()

        // A song link becomes an online song of the recent list, stored in the database.
        ui.tap("更多")
        ui.tap("加载歌曲链接")
        ui.type("歌曲链接", " https://music.example/song/link1 ")
        ui.tap("解析并绑定")
        ui.tap("最近播放")
        ui.waitFor("link1")
        val stored = runBlocking { app.database.onlineSongsDao().getOnlineSongs() }
        assertEquals(listOf("link1"), stored.map { it.title })
    }

    @Test
    fun emptyLibraryOffersItsActions() {
        val ui = start(songs = false)
        ui.waitFor("音乐库中还没有歌曲")
        assertTrue(ui.texts().containsAll(listOf("导入文件夹", "导入在线歌曲", "加载歌曲链接", "刷新")))
        ui.tap("收藏")
        assertTrue("还没有收藏的歌曲" in ui.texts())
    }

    @Test
    fun editFormAsksForFileAccessThenSavesTheNames() {
        val ui = start()
        // All-files access follows the MANAGE_EXTERNAL_STORAGE app op (not allowed yet).
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_DEFAULT)
        ui.openMenu(1)
        ui.tap("编辑信息")
        ui.type("标题", "晴天 (Live)")
        // The file name follows the title until it is edited by hand.
        assertTrue("周杰伦 - 晴天 (Live).wav" in ui.texts())
        ui.tap("确定")
        assertTrue("需要文件管理权限" in ui.texts())
        ui.tap("前往开启")
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(ui.activity).nextStartedActivity.action)
        ui.tap("确定")
        ui.tap("仅修改软件内显示")
        ui.waitFor("晴天 (Live)")
        assertFalse("编辑歌曲信息" in ui.texts())
        assertEquals("晴天 (Live)", override(1)?.title)
    }

    @Test
    fun favouritesHidingAndDeleting() {
        val ui = start()
        // The heart stores the favourite; the favourites tab lists it alone.
        ui.click(ui.nodes().filter { "收藏" in ui.labels(it) }.last())
        ui.waitUntil { override(2)?.favorite == true }
        ui.tap("收藏")
        assertEquals(listOf("稻香"), songTitles())
        ui.tap("全部")

        // A long press selects; the bar favourites the selection in one go.
        ui.longClick("后来")
        ui.tap("晴天")
        assertTrue("已选择 2 首" in ui.texts())
        ui.tap("收藏")
        ui.waitUntil { override(1)?.favorite == true && override(3)?.favorite == true }
        // ... or hides it from the library (the files stay).
        ui.longClick("后来")
        ui.tap("删除")
        ui.waitUntil { override(3)?.hidden == true }
        assertEquals(listOf("晴天", "稻香"), songTitles())

        // The row menu deletes one song, here with its file.
        ui.openMenu(0)
        ui.tap("删除")
        assertTrue("确定要删除“晴天”吗？" in ui.texts())
        ui.tap("同时删除源文件")
        ui.tap("删除")
        ui.waitUntil { override(1)?.hidden == true }
        assertEquals(listOf("稻香"), songTitles())
        assertEquals(0, rows(1))
    }

    @Test
    fun aReturnToTheTabKeepsItsSongs() {
        val ui = start()
        importPicked()
        ui.tap("设置")
        ui.tap("音乐库")
        // The return's permission answer syncs in the background; the list must not shrink after it.
        Thread.sleep(1500)
        ui.idle()
        assertEquals(setOf("晴天", "稻香", "后来", "Picked Song"), songTitles().toSet())
    }

    @Test
    fun aDeleteTheSystemMustConfirmShowsWhyAsksAndDeletesOnceGiven() {
        val ui = start()
        media.ownedByOthers += 1
        ui.openMenu(1)
        ui.tap("删除")
        ui.tap("同时删除源文件")
        ui.tap("删除")
        ui.waitUntil { ShadowToast.getTextOfLatestToast() == "需要系统确认后才能删除这个媒体文件。" }
        assertEquals(FakeMediaStoreProvider.CONFIRM_DELETE, shadowOf(app).nextStartedActivity.action)
        assertEquals(1, rows(1))
        // The user allows it: the system lets the app delete the file and answers the confirmation.
        media.ownedByOthers.clear()
        (ui.activity as ComponentActivity).activityResultRegistry.dispatchResult(shadowOf(ui.activity).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null)
        ui.waitUntil { rows(1) == 0 }
        assertEquals(listOf("后来", "稻香"), songTitles())
    }

    @Test
    fun tappingASongPlaysItRecordsItsHistoryAndPlayNextMovesOne() {
        // MusicService as the system would bind it for the player's MediaController.
        val component = ComponentName(app, MusicService::class.java)
        shadowOf(app.packageManager).addServiceIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(MediaSessionService.SERVICE_INTERFACE))
        val service = Robolectric.buildService(MusicService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            component, service.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)),
        )
        val ui = start()
        try {
            ui.tap("稻香")
            // The player's queue is the list; the tapped song's play lands in the history table.
            ui.waitUntil(30_000) { 2L in runBlocking { app.database.playbackHistoryDao().getPlaybackHistoryIds(10) } }
            assertEquals(listOf("后来", "晴天", "稻香"), app.playbackCoordinator.state.value.playlist.map { it.title })
            // The history table's Room flow does not emit again after the write here, so the menu's
            // refresh reads the history into the recent tab.
            ui.tap("更多")
            ui.tap("刷新")
            ui.tap("最近播放")
            ui.waitFor("稻香")
            // The recent tab lists only songs of the history table (the queue plays on after 稻香).
            val played = runBlocking { app.database.playbackHistoryDao().getPlaybackHistoryIds(50) }
                .map { mapOf(1L to "晴天", 2L to "稻香", 3L to "后来")[it] }
            assertTrue(played.containsAll(songTitles()))

            // With the song repeating, the row menu's 下一首播放 moves 稻香 from the end of the queue
            // to right after the song playing.
            ui.tap("全部")
            app.playbackCoordinator.dispatchIntent(SetPlayMode(PlayMode.SINGLE))
            ui.tap("后来")
            ui.waitUntil(30_000) { app.playbackCoordinator.state.value.song?.title == "后来" }
            ui.openMenu(songTitles().indexOf("稻香"))
            ui.tap("下一首播放")
            ui.waitUntil { app.playbackCoordinator.state.value.playlist.map { it.title } == listOf("后来", "稻香", "晴天") }
            // 下一首播放 on the song playing leaves it where it is, once.
            ui.openMenu(songTitles().indexOf("后来"))
            ui.tap("下一首播放")
            assertEquals(listOf("后来", "稻香", "晴天"), app.playbackCoordinator.state.value.playlist.map { it.title })
            // On a song before the one playing, it moves that song after it; the song playing stays.
            ui.tap("晴天")
            ui.waitUntil(30_000) { app.playbackCoordinator.state.value.song?.title == "晴天" }
            ui.openMenu(songTitles().indexOf("后来"))
            ui.tap("下一首播放")
            assertEquals(listOf("晴天", "后来", "稻香"), app.playbackCoordinator.state.value.playlist.map { it.title })
            assertEquals("晴天", app.playbackCoordinator.state.value.song?.title)
        } finally {
            // As PlaybackHarness.close: no playback work may reconnect a controller in the next test.
            app.playbackEngine.scope.cancel()
            (PlaybackCoordinator::class.java.getDeclaredField("scope").apply { isAccessible = true }.get(app.playbackCoordinator) as CoroutineScope).cancel()
            app.controllerHolder.controller?.release()
            service.destroy()
            ui.idle()
        }
    }
}

/**
 * Drives the app's windows through [Screen] (the activity, its dialogs and popups), reading the
 * topmost window first, so a label that a menu or dialog shows over the list is found there.
 */
class Windows(val activity: Activity) {
    private val screen = Screen(activity)

    fun idle(ms: Long = 500) = screen.idle(ms)

    /** Idles the main looper (background threads get real time) until [done] or [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; the screen shows ${texts()}" }
            screen.pass(100)
        }
        idle()
    }

    fun waitFor(label: String) = waitUntil { allLabels().any { label in it } }

    fun nodes(): List<SemanticsNode> = screen.roots().reversed().flatMap { screen.nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    fun labels(n: SemanticsNode) = screen.labels(n)

    fun texts(): List<String> = nodes().flatMap { screen.texts(it) }

    fun allLabels(): List<String> = nodes().flatMap { labels(it) }

    fun node(label: String): SemanticsNode = nodes().let { all ->
        all.firstOrNull { label in labels(it) } ?: error("nothing on screen shows \"$label\": ${allLabels()}")
    }

    private fun up(n: SemanticsNode, has: (SemanticsNode) -> Boolean): SemanticsNode? {
        var cur: SemanticsNode? = n
        while (cur != null && !has(cur)) cur = cur.parent
        return cur
    }

    fun tap(label: String) = click(node(label))

    /** Whether the control showing label is marked selected. */
    fun selected(label: String) = up(node(label)) { it.config.getOrNull(SemanticsProperties.Selected) != null }
        ?.config?.getOrNull(SemanticsProperties.Selected) == true

    fun click(n: SemanticsNode) = screen.click(up(n) { it.config.getOrNull(SemanticsActions.OnClick) != null }!!)

    fun longClick(label: String) {
        up(node(label)) { it.config.getOrNull(SemanticsActions.OnLongClick) != null }!!.config[SemanticsActions.OnLongClick].action!!.invoke()
        idle()
    }

    fun type(label: String, text: String) {
        val start = node(label)
        val target = up(start) { it.config.getOrNull(SemanticsActions.SetText) != null }
            ?: screen.nodes(start).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        target.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    fun back() = screen.back()

    /** Opens the menu of the song row at [index]. */
    fun openMenu(index: Int) = click(nodes().filter { "更多选项" in labels(it) }[index])
}
