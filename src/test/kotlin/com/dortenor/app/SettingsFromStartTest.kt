package com.dortenor.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.ViewModelProvider
import app.onlinesource.StreamResolveStep
import app.playback.PlaybackHarness
import app.player.PlayerViewModel
import app.theme.MonetColorSource
import com.dortenor.app.data.source.js.JsSourceEngine
import com.dortenor.app.ui.login.ProviderWebLoginActivity
import fakes.FakeMediaStoreProvider
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.content.ClipboardManager
import android.content.Context
import app.metadata.Logger2
import app.onlinesource.SourceResolver
import app.theme.ThemeMode
import com.dortenor.app.data.source.provider.OnlinePlatform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The settings tab's jobs from the start (MainActivity, tap 设置): the categories and their pages,
 * theme, playback, audio sources and their test, lyrics APIs, custom sources, the credential
 * backup, music scan, about.
 * The pages' view models belong to the route's back-stack entry: each job is read from the screen
 * or from the Application's repositories.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class SettingsFromStartTest {
    // The stand-in servers first: the app loads the active source's script as it starts.
    private val screen = standin.LocalServers.start().let { Screen.start() }
    private val app = screen.activity.application as DortenorApp

    /**
     * The data page loads a script into this app's JS engine, which SourceResolver keeps in a static
     * for the stream resolver: later tests in the same sandbox must not find this app's engine there.
     */
    @After
    fun forgetTheEngine() {
        SourceResolver.primaryClient = null
    }

    /** Opens the settings tab's [category] page and waits for [content] on it. */
    private fun open(category: String, content: String) {
        screen.tap("设置")
        screen.waitFor(category)
        screen.tap(category)
        screen.waitFor(content)
    }

    /** Waits (real time, polling) until [done] holds. */
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what\n" + screen.dump())
            screen.pass(70)
        }
    }

    private fun shows(label: String) = screen.allLabels().any { label in it }

    @Test
    fun categoriesOpenTheirPagesAndBackReturns() {
        screen.tap("设置")
        screen.waitFor("主题、外观与播放行为")
        val categories = listOf("个人资料", "通用", "数据与网络", "电池与性能", "存储", "帮助与反馈", "关于")
        assertTrue(screen.allLabels().containsAll(categories))
        val pageContent = mapOf("个人资料" to "网易云", "通用" to "主题模式", "数据与网络" to "歌词接口", "存储" to "音乐扫描", "关于" to "开源许可")
        for (category in categories) {
            screen.tap(category)
            screen.waitFor(pageContent[category] ?: category)
            assertFalse(category, shows("主题、外观与播放行为"))
            screen.tap("返回")
            screen.waitFor("主题、外观与播放行为")
            assertTrue(screen.allLabels().containsAll(categories))
        }
    }

    @Test
    fun themeChoicesAreSavedAndMarkedCurrent() {
        open("通用", "深色")
        screen.tap("深色")
        val store = app.themeSettingsStore
        await("dark mode") { store.settingsFlow.value.themeMode == ThemeMode.DARK }
        assertEquals("DARK", store.prefs.getString("theme_mode", null))
        val labels = screen.allLabels()
        assertTrue(labels.indexOf("✓ 当前") > labels.indexOf("深色"))
        val lockScreen = store.settingsFlow.value.lockScreenEnabled
        screen.tap("锁屏显示")
        await("lock screen switched") { store.settingsFlow.value.lockScreenEnabled != lockScreen }
    }

    @Test
    fun playbackSwitchesAndFadeAreStored() {
        val repository = app.playbackSettingsRepository
        open("通用", "无缝播放")
        // The page's first read of the stored settings lands before the changes.
        screen.pass(500)
        val gapless = repository.state.value.gapless
        screen.tap("无缝播放")
        await("gapless switched") { repository.state.value.gapless != gapless }
        screen.tap("短暂失去焦点时降低音量")
        await("ducking on") { repository.state.value.duckOnTransientLoss }
        screen.slide(7f)
        await("fade 7 s") { repository.state.value.fadeSeconds == 7 }
        screen.waitFor("7 秒", 30_000)
    }

    /** The label right after [title] on screen (a row's subtitle). */
    private fun rowOf(title: String) = screen.allLabels().let { it[it.indexOf(title) + 1] }

    @Test
    fun audioSourceSectionLoadsTheActiveSourcesScriptAndShowsItsChannels() {
        open("数据与网络", "音源管理")
        assertTrue(shows("当前选中：小明SVIP音源 v1.0.0"))
        // The built-in source's script (the stand-in's, with three channels) is loaded into the JS engine.
        screen.waitFor("运行中", 30_000)
        assertTrue(shows("状态：已就绪"))
        assertEquals("酷我音乐 (KW) · 128k/320k", rowOf("酷我音乐 (KW)"))
        assertEquals("酷狗音乐 (KG) · 128k", rowOf("酷狗音乐 (KG)"))
        assertEquals("未设置", rowOf("咪咕音乐 (MG)"))
    }

    @Test
    fun sourceTestShowsEachChannelsResult() {
        open("数据与网络", "点击向 5 大渠道发送测试请求")
        screen.waitFor("运行中", 30_000)
        screen.tap("立即测试")
        // Each channel of the active source shows its probe's result in place of its qualities.
        await("test finished") { shows("点击向 5 大渠道发送测试请求") && !shows("128k") }
        // The stand-in answers Kuwo's probe; the meting resolver knows no song under KuGou's probe id.
        assertTrue(rowOf("酷我音乐 (KW)").startsWith("在线 · "))
        assertEquals("API 异常 (HTTP 404)", rowOf("酷狗音乐 (KG)"))
        assertEquals("未设置", rowOf("咪咕音乐 (MG)"))
    }

    @Test
    fun lyricsApiSwitchesAreSaved() {
        val repository = app.lyricsRepository
        open("数据与网络", "LRCLIB")
        screen.tap("LRCLIB")
        await("LRCLIB off") { !repository.remoteSource.value.lrclibEnabled }
        screen.tap("QQ 音乐歌词")
        await("QQ off") { !repository.remoteSource.value.qqNativeEnabled }
        // The flow changes first; the DataStore write follows on the repository's dispatcher.
        await("both switches stored") { runBlocking { repository.loadSettings() }.let { !it.lrclibEnabled && !it.qqNativeEnabled } }
        assertTrue(runBlocking { repository.loadSettings() }.neteaseNativeEnabled)
    }

    @Test
    fun customSourcesAddAndRemove() {
        val repository = app.lyricsRepository
        open("数据与网络", "通过链接导入音源脚本")
        screen.tap("通过链接导入音源脚本")
        screen.type("输入或粘贴 JS 音源链接", "https://music-source.example/custom-source.js")
        screen.tap("添加音源")
        await("source imported") { repository.customSources.value.any { it.name == "Dortenor 示例音源" } }
        screen.waitFor("2 个音源")
        screen.tap("音源管理")
        screen.waitFor("Dortenor 示例音源")
        assertEquals("Dortenor 示例音源", repository.activeSource.value.name)
        // The imported source has no MG channel: its row falls back to the default text.
        assertTrue(screen.allLabels().contains("未设置"))

        // The import's script load ends by saving the source again (ScriptLoadTask): a delete
        // before that would see the source come back.
        await("imported script loaded") { app.jsSourceEngine.activeSource.value?.name == "Dortenor 示例音源" }
        screen.pass(300)
        // The new source leads the list, so the first delete button is its own.
        screen.tap("删除音源")
        await("source removed") { repository.customSources.value.none { it.name == "Dortenor 示例音源" } }
        assertEquals("default_source", repository.activeSource.value.id)
        assertTrue(repository.activeSource.value.isActive)
        screen.tap("关闭")
        assertFalse(shows("删除音源"))
    }

    @Test
    fun credentialBackupExportsAndRestoresThePlatformsLogins() {
        val accounts = app.accountManager
        accounts.login(OnlinePlatform.QQ, """{"uin":"10001"}""", "小秦")
        await("QQ logged in") { accounts.getAccountState(OnlinePlatform.QQ).isLoggedIn }
        open("数据与网络", "备份与恢复")
        screen.tap("备份与恢复")
        screen.tap("导出全部凭证至剪贴板")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val exported = JSONArray(clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(1, exported.length())
        accounts.logout(OnlinePlatform.QQ)
        await("QQ logged out") { !accounts.getAccountState(OnlinePlatform.QQ).isLoggedIn }

        screen.tap("从 JSON 恢复凭证")
        screen.waitFor("导入所有音源凭证")
        screen.type("在此粘贴备份 JSON...", "not json")
        screen.tap("恢复")
        screen.waitFor("恢复失败")
        screen.type("not json", exported.toString())
        screen.tap("恢复")
        await("QQ restored") { accounts.getAccountState(OnlinePlatform.QQ).userName == "小秦" }
        assertEquals("""{"uin":"10001"}""", accounts.getAccountState(OnlinePlatform.QQ).cookiesJson)
        // The dialog's 返回 (the page's back arrow is described 返回 too).
        screen.click(screen.nodes().first { "返回" in screen.texts(it) }.parent!!)
        screen.waitFor("音源凭证备份与恢复")
        screen.tap("关闭")
        assertFalse(shows("导出全部凭证至剪贴板"))
    }

    @Test
    fun scanSwitchesReachTheMusicRepository() {
        val repository = app.musicRepository
        open("存储", "自动扫描")
        val autoScan = repository.settingsFlow.value.autoScanEnabled
        screen.tap("自动扫描")
        await("auto scan switched") { repository.settingsFlow.value.autoScanEnabled != autoScan }
        val sizeFilter = repository.settingsFlow.value.sizeFilterEnabled
        screen.tap("过滤小文件")
        await("size filter switched") { repository.settingsFlow.value.sizeFilterEnabled != sizeFilter }
        assertEquals(!sizeFilter, runBlocking { repository.loadSettings() }.sizeFilterEnabled)
    }

    @Test
    fun aboutShowsVersionLicenceAndADebugLogThatCopiesAndClears() {
        Logger2.log("SettingsTest", "debug line for the about page")
        open("关于", "v1.0.0")
        assertTrue(shows("开源项目 · FuoEvolve") && shows("ChatGPT 网页版"))
        screen.tap("开源许可")
        screen.waitFor("GNU General Public License v3")
        screen.tap("返回")
        screen.waitFor("调试日志")
        screen.tap("调试日志")
        screen.waitFor("debug line for the about page")
        screen.tap("复制")
        val clipboard = screen.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains("debug line for the about page"))
        val logFile = File(app.filesDir, "dortenor_logs.txt")
        await("the line in the log file") { logFile.isFile && "debug line for the about page" in logFile.readText() }
        screen.tap("清空")
        screen.waitFor("暂无日志")
        assertTrue(Logger2.recentLines.isEmpty())
        await("the log file deleted") { !logFile.exists() }
        screen.tap("返回")
        screen.waitFor("开发信息")
        screen.tap("开发信息")
        screen.waitFor("com.dortenor.app")
    }

    @Test
    fun backLeavesThePageAndTheFullPlayerGoesFirst() {
        open("关于", "开源许可")
        screen.tap("开源许可")
        screen.waitFor("GNU General Public License v3")
        screen.back()
        screen.waitFor("调试日志")
        ViewModelProvider(screen.activity as ComponentActivity)[PlayerViewModel::class.java].expandFullPlayer()
        screen.waitFor("收起播放器")
        screen.back()
        await("full player closed") { !shows("收起播放器") }
        assertTrue(shows("调试日志"))
        screen.back()
        screen.waitFor("主题、外观与播放行为")
    }

    @Test
    fun customAndImageSeedColorsAreSet() {
        val store = app.themeSettingsStore
        open("通用", "自定义颜色")
        screen.tap("CUSTOM")
        screen.type("自定义颜色", "#3366CC")
        await("custom seed") { store.settingsFlow.value.customSeedColorArgb == 0xFF3366CC.toInt() }
        assertEquals(MonetColorSource.CUSTOM, store.settingsFlow.value.monetColorSource)
        screen.tap("从图片取色")
        val pick = shadowOf(screen.activity).nextStartedActivityForResult
        shadowOf(screen.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File("stubs/data/cover.png"))))
        await("image seed") { store.settingsFlow.value.imageSeedColorArgb != null }
    }

    @Test
    fun theScanDirectoryIsSetAndTheNextScanKeepsToIt() {
        val media = Robolectric.setupContentProvider(FakeMediaStoreProvider::class.java, "media")
        val folder = File(app.filesDir, "music").apply { mkdirs() }
        media.addAudio(1, "晴天", "周杰伦", PlaybackHarness.makeWav("music/song1.wav", 60.0), 60_000, "audio/wav")
        media.addAudio(2, "稻香", "周杰伦", PlaybackHarness.makeWav("song2.wav", 60.0), 60_000, "audio/wav")
        val repository = app.musicRepository
        open("存储", "扫描目录")
        screen.tap("扫描目录")
        screen.type("目录路径", folder.path)
        screen.tap("保存")
        await("directory set") { repository.settingsFlow.value.scanDirectory == folder.path }
        screen.waitFor(folder.path)
        assertEquals(listOf("晴天"), runBlocking { repository.scanLibrary(repository.settingsFlow.value) }.map { it.title })
    }

    @Test
    fun theActiveSourceIsLoadedAtTheStart() {
        // 数据与网络 is not opened: the stream resolver's JS step finds the source's script loaded.
        await("JS engine ready") { (SourceResolver.primaryClient?.invoke() as? JsSourceEngine)?.isReady?.value == true }
        // Resolved off the main thread, which the engine's queries run on.
        val url = CoroutineScope(Dispatchers.IO).async { StreamResolveStep("online://kw/7700101", "月光小夜曲", "林青", 0L).resolve() }
        await("stream resolved") { url.isCompleted }
        assertEquals("http://other.web.kuwo.cn/audio/tone-a.ogg", runBlocking { url.await() })
    }

    @Test
    fun theLoginScreenFollowsTheDarkTheme() {
        open("通用", "深色")
        screen.tap("深色")
        await("dark mode") { app.themeSettingsStore.settingsFlow.value.themeMode == ThemeMode.DARK }
        screen.tap("发现")
        screen.waitFor("登录官方账号")
        screen.tap("去登录")
        val intent = shadowOf(screen.activity).nextStartedActivityForResult.intent
        val login = Screen(Robolectric.buildActivity(ProviderWebLoginActivity::class.java, intent).setup().get()).also { it.idle() }
        val title = login.nodes().first { n -> login.texts(n).any { it.startsWith("登录 ") } }
        val layout = mutableListOf<TextLayoutResult>()
        title.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layout)
        // The top bar's title takes the dark scheme's light onSurface.
        assertTrue(layout[0].layoutInput.style.color.luminance() > 0.5f)
    }
}
