package app.ui.settings

import android.content.ClipboardManager
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.ViewModelProvider
import app.metadata.Logger2
import app.theme.ThemeMode
import app.theme.ThemeSettingsStore
import com.dortenor.app.DortenorApp
import com.dortenor.app.Screen
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.LocalServers

/**
 * The settings tab's jobs, driven on screen: the settings route's content (SettingsScreens over
 * the theme settings and the seven setters MainActivity builds from ThemeSettingsStore) in an
 * activity of the app, its pages reading and writing the Application's repositories.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private lateinit var screen: Screen
    private lateinit var app: DortenorApp
    private lateinit var activity: ComponentActivity

    @Before
    fun open() {
        Screen.freshFrameClock()
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        app = activity.application as DortenorApp
        val store = app.themeSettingsStore
        val setters = (6..12).map { mode ->
            CustomSourceCallback(1, store, ThemeSettingsStore::class.java, "update", "update(Lkotlin/jvm/functions/Function1;)V", 0, mode)
        }
        activity.setContent {
            val settings by store.settingsFlow.collectAsState()
            MaterialTheme { SettingsScreens.SettingsRoot(settings, setters) }
        }
        screen = Screen(activity)
        settle()
    }

    /** Idles the main looper until [done] holds (writes go through DataStore on the IO dispatcher). */
    private fun await(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what\n" + screen.dump())
            settle()
            Thread.sleep(20)
        }
    }

    /**
     * Compose's global snapshot notifications go out on the dispatcher of the first test's main
     * looper; here they are sent by hand so state written outside composition reaches the screen.
     */
    private fun settle() = repeat(3) { Snapshot.sendApplyNotifications(); screen.idle(100) }

    private fun tap(label: String) {
        try { screen.tap(label) } catch (e: IllegalStateException) { throw AssertionError(e.message + "\n" + screen.dump()) }
        settle()
    }

    private fun shows(label: String) = screen.allLabels().any { label in it }

    @Test
    fun categoriesOpenTheirPagesAndBackReturns() {
        val categories = listOf("个人资料", "通用", "数据与网络", "电池与性能", "存储", "帮助与反馈", "关于")
        assertTrue(screen.allLabels().containsAll(categories))
        val pageContent = mapOf("个人资料" to "网易云", "通用" to "主题模式", "数据与网络" to "歌词接口", "存储" to "音乐扫描", "关于" to "开源许可")
        for (category in categories) {
            tap(category)
            assertFalse(category, shows("帮助与反馈") && category != "帮助与反馈")
            pageContent[category]?.let { assertTrue("$category shows $it", shows(it)) }
            tap("返回")
            assertTrue(screen.allLabels().containsAll(categories))
        }
    }

    @Test
    fun themeChoicesGoThroughTheStore() {
        tap("通用")
        tap("深色")
        assertEquals(ThemeMode.DARK, app.themeSettingsStore.settingsFlow.value.themeMode)
        assertEquals("DARK", app.themeSettingsStore.prefs.getString("theme_mode", null))
        val lockScreen = app.themeSettingsStore.settingsFlow.value.lockScreenEnabled
        tap("锁屏显示")
        assertEquals(!lockScreen, app.themeSettingsStore.settingsFlow.value.lockScreenEnabled)
    }

    @Test
    fun playbackSwitchesAndFadeAreStored() {
        val repository = app.playbackSettingsRepository
        tap("通用")
        val gapless = repository.state.value.gapless
        tap("无缝播放")
        await("gapless switched") { repository.state.value.gapless != gapless }
        tap("短暂失去焦点时降低音量")
        await("ducking on") { repository.state.value.duckOnTransientLoss }
        tap("淡入淡出时长")
        await("fade 1 s") { repository.state.value.fadeSeconds == 1 }
        await("1 s shown") { shows("1 秒") }
    }

    @Test
    fun audioSourceRowsShowTheActiveSourcesChannels() {
        tap("数据与网络")
        for (title in listOf("酷我音乐 (KW)", "网易云音乐 (WY)", "QQ 音乐 (TX)", "酷狗音乐 (KG)", "咪咕音乐 (MG)")) {
            assertTrue(title + "\n" + screen.dump(), screen.allLabels().contains(title))
        }
        assertTrue(screen.allLabels().contains("酷我音乐 (KW) · 128k/320k/flac"))
        assertTrue(screen.allLabels().contains("咪咕音乐 (MG) · 128k/320k"))
    }

    @Test
    fun sourceTestProbesTheActiveSourcesChannels() {
        LocalServers.start()
        tap("数据与网络")
        assertTrue(shows("点击向 5 大渠道发送测试请求"))
        tap("立即测试")
        val lyrics = ViewModelProvider(activity, app.viewModelFactory)[LyricsViewModel::class.java]
        await("test finished") { lyrics.sourcesState.value.isNotEmpty() && !lyrics.scriptLoadingState.value }
        val results = lyrics.sourcesState.value
        assertEquals(setOf("kw", "wy", "tx", "kg", "mg"), results.keys)
        // The stand-in answers Kuwo's probe; the meting resolver knows no song under QQ's probe id.
        assertTrue(results.getValue("kw").isAvailable)
        assertFalse(results.getValue("tx").isAvailable)
        await("results shown") { results.values.all { shows(it.statusText) } }
        assertTrue(shows("立即测试"))
    }

    @Test
    fun lyricsApiSwitchesAreSaved() {
        val repository = app.lyricsRepository
        tap("数据与网络")
        tap("LRCLIB")
        await("LRCLIB off") { !repository.remoteSource.value.lrclibEnabled }
        tap("QQ 音乐歌词")
        await("QQ off") { !repository.remoteSource.value.qqNativeEnabled }
        // The flow changes first; the DataStore write follows on the repository's dispatcher.
        await("both switches stored") { runBlocking { repository.loadSettings() }.let { !it.lrclibEnabled && !it.qqNativeEnabled } }
        assertTrue(runBlocking { repository.loadSettings() }.neteaseNativeEnabled)
    }

    @Test
    fun customSourcesAddRemoveExportRestore() {
        LocalServers.start()
        val repository = app.lyricsRepository
        tap("数据与网络")
        tap("通过链接导入音源脚本")
        screen.type("URL", "https://music-source.example/custom-source.js")
        settle()
        tap("添加音源")
        await("source imported") { repository.customSources.value.any { it.name == "Dortenor 示例音源" } }
        await("counted") { shows("2 个音源") }
        tap("音源管理")
        await("list shows it") { shows("Dortenor 示例音源") }
        assertTrue(repository.activeSource.value.name == "Dortenor 示例音源")
        // The imported source has no MG channel: its row falls back to the default text.
        assertTrue(screen.allLabels().contains("未设置"))

        tap("导出")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val exported = JSONArray(clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(2, exported.length())
        assertTrue(shows("已导出 2 个音源"))

        // The new source leads the list, so the first delete button is its own.
        tap("删除音源")
        await("source removed") { repository.customSources.value.none { it.name == "Dortenor 示例音源" } }
        assertEquals("default_source", repository.activeSource.value.id)
        assertTrue(repository.activeSource.value.isActive)

        tap("导入")
        screen.type("在此粘贴备份 JSON...", "not json")
        settle()
        tap("恢复")
        assertTrue(shows("恢复失败"))
        screen.type("not json", exported.toString())
        settle()
        tap("恢复")
        await("source restored") { repository.customSources.value.any { it.name == "Dortenor 示例音源" } }
        assertTrue(shows("已恢复 2 个音源"))
        tap("关闭")
        assertFalse(shows("删除音源"))
    }

    @Test
    fun scanSwitchesReachTheMusicRepository() {
        val repository = app.musicRepository
        tap("存储")
        val autoScan = repository.settingsFlow.value.autoScanEnabled
        tap("自动扫描")
        await("auto scan switched") { repository.settingsFlow.value.autoScanEnabled != autoScan }
        val sizeFilter = repository.settingsFlow.value.sizeFilterEnabled
        tap("过滤小文件")
        await("size filter switched") { repository.settingsFlow.value.sizeFilterEnabled != sizeFilter }
        assertEquals(!sizeFilter, runBlocking { repository.loadSettings() }.sizeFilterEnabled)
    }

    @Test
    fun aboutShowsVersionLicenceAndDebugLog() {
        Logger2.log("SettingsTest", "debug line for the about page")
        tap("关于")
        assertTrue(screen.allLabels().contains("v1.0.0"))
        tap("开源许可")
        assertTrue(shows("GNU General Public License v3"))
        tap("返回")
        tap("调试日志")
        assertTrue(shows("debug line for the about page"))
        tap("返回")
        tap("开发信息")
        assertTrue(shows("com.dortenor.app"))
    }
}
