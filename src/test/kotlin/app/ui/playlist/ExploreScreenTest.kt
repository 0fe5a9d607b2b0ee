package app.ui.playlist

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import org.junit.After
import com.dortenor.app.Screen
import com.dortenor.app.data.source.provider.OnlinePlatform
import com.dortenor.app.data.source.provider.OnlineTestGraph
import com.dortenor.app.ui.login.ProviderWebLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.LocalServers
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString

/** The explore tab's screen with the real view model over the stand-in servers, driven by taps. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class ExploreScreenTest {
    private val accounts = OnlineTestGraph.accountManager()
    private val viewModel = OnlineMusicViewModel(OnlineTestGraph.providerManager(accounts), accounts)
    private val player = ExplorePlayer()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val screen = Screen(activity)

    @After
    fun tearDown() = player.close()

    init {
        activity.setContent { MaterialTheme { ExploreScreen(viewModel, player.viewModel) } }
    }

    private fun waitFor(label: String) {
        repeat(100) {
            screen.idle(100)
            if (screen.allLabels().any { label in it }) return
            Thread.sleep(20)
        }
        error("\"$label\" never showed:\n${screen.dump()}")
    }

    @Test
    fun pagesSectionsAndPlaylistDetailPlayFromThePlaylist() {
        waitFor("夜晚慢歌")
        assertTrue(screen.allLabels().containsAll(listOf("QQ音乐", "推荐", "发现", "每日推荐", "推荐歌单", "雨后")))

        // Enabling a platform adds its tab; its pages show its own charts.
        accounts.setPlatformEnabled(OnlinePlatform.NETEASE, true)
        waitFor("网易云")
        screen.tap("网易云")
        waitFor("网易云热歌榜")
        screen.tap("QQ音乐")
        waitFor("夜晚慢歌")

        screen.tap("发现")
        waitFor("排行榜")
        assertTrue(screen.allLabels().containsAll(listOf("热歌榜", "新歌榜", "歌单广场", "夜晚", "流行", "歌手广场", "林青")))
        // An artist searches for their songs.
        screen.tap("林青")
        waitFor("晴天里的风")
        screen.tap("清除")
        waitFor("热歌榜")

        screen.tap("热歌榜")
        waitFor("播放全部")
        screen.tap("Morning Light")
        assertTrue(player.awaitQueue(listOf("月光小夜曲", "Morning Light", "Night Drive"), 1))
        screen.tap("播放全部")
        assertTrue(player.awaitQueue(listOf("月光小夜曲", "Morning Light", "Night Drive"), 0))
        screen.tap("返回")
        waitFor("歌单广场")

        // A category chip reloads the square; a section's entry shows it in full.
        screen.tap("流行")
        waitFor("Morning Pop")
        screen.tap("排行榜")
        waitFor("返回")
        assertTrue("热歌榜" in screen.allLabels())
        screen.tap("返回")
        waitFor("歌单广场")

        // "Refresh" turns to the next page: the square asks for page 2, past the stand-in's playlists.
        screen.tap("刷新换批")
        assertEquals(2, viewModel.phase)
        repeat(100) { if (!viewModel.uiState.value.isRefreshing && viewModel.uiState.value.squarePlaylists.isEmpty()) return; screen.idle(100) }
        error("refresh never finished: ${viewModel.uiState.value}")
    }

    @Test
    fun searchPlaysFromTheResults() {
        waitFor("夜晚慢歌")
        // A platform that is down finds nothing; "retry" searches again once it is back.
        LocalServers.fail("u.y.qq.com")
        screen.type("搜索在线歌曲", "林青")
        screen.tap("搜索")
        waitFor("未找到相关歌曲")
        LocalServers.recover("u.y.qq.com")
        screen.tap("重试")
        waitFor("晴天里的风")
        screen.tap("清除")
        waitFor("每日推荐")

        screen.type("搜索在线歌曲", "林青")
        screen.tap("搜索")
        waitFor("晴天里的风")
        screen.tap("晴天里的风")
        assertTrue(player.awaitQueue(listOf("月光小夜曲", "晴天里的风"), 1))
        screen.tap("清除")
        waitFor("每日推荐")
    }

    @Test
    fun webLoginAndCookieEditor() {
        waitFor("登录官方账号")
        screen.tap("去登录")
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ProviderWebLoginActivity::class.java.name, started.component!!.className)
        assertEquals("QQ", started.getStringExtra("extra_platform"))
        // The login page's result (as ProviderWebLoginActivity sets it) logs the platform in.
        val cookies = """{"uin":"10001","qqmusic_key":"k"}"""
        shadowOf(activity).receiveResult(
            started, Activity.RESULT_OK,
            Intent().putExtra("extra_platform", "QQ").putExtra("extra_cookies_json", cookies),
        )
        waitFor("QQ用户 (10001)")
        assertEquals(cookies, accounts.getAccountState(OnlinePlatform.QQ).cookiesJson)

        screen.tap("QQ用户 (10001)")
        val dialog = DialogScreen()
        assertTrue("输入 QQ音乐 凭证" in dialog.labels())
        dialog.type("not json")
        dialog.tap("导入")
        assertTrue("凭证格式无效" in dialog.labels())
        dialog.type("""{"userName":"小林","cookies":"{\"uin\":\"10001\",\"qqmusic_key\":\"k\"}"}""")
        dialog.tap("导入")
        waitFor("小林")
        assertTrue(viewModel.uiState.value.isCurrentPlatformLoggedIn)
    }

    /** The credential editor's dialog window, read and driven like the screen. */
    private inner class DialogScreen {
        private fun nodes(): List<SemanticsNode> {
            fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
            fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
            return all(root(ShadowDialog.getLatestDialog().window!!.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        }

        fun labels() = nodes().flatMap { screen.texts(it) }

        private fun node(has: (SemanticsNode) -> Boolean) = nodes().first(has)

        fun type(text: String) {
            node { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            screen.idle()
        }

        fun tap(label: String) {
            var n: SemanticsNode? = node { label in screen.texts(it) }
            while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
            n!!.config[SemanticsActions.OnClick].action!!.invoke()
            screen.idle()
        }
    }
}
