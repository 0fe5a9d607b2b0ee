package com.dortenor.app

import android.content.ClipboardManager
import android.content.Context
import com.dortenor.app.data.source.provider.OnlinePlatform
import androidx.compose.ui.semantics.SemanticsProperties
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The platform rows of 设置 → 个人资料 from the start: the enable switch that gives the platform
 * its explore tab, the config button's scope switches, and the account button's credential
 * export, import and logout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class PlatformSettingsFromStartTest {
    private val started = StartedApp()
    private val screen = started.screen
    private val accounts get() = started.app.accountManager
    private val netease get() = accounts.getAccountState(OnlinePlatform.NETEASE)

    @After
    fun tearDown() = started.close()

    private fun openProfile() {
        screen.tap("设置")
        screen.waitFor("个人资料")
        screen.tap("个人资料")
        screen.waitFor("配置网易云显示范围")
    }

    /** Toggles the enable switch of the row of the [index]th platform (网易云 is the first). */
    private fun toggle(index: Int) =
        screen.click(screen.nodes().filter { it.config.contains(SemanticsProperties.ToggleableState) }[index])

    /** Toggles 网易云's [scope] in its config dialog. */
    private fun toggleScope(scope: String) {
        screen.tap("配置网易云显示范围")
        screen.tap(scope)
        screen.tap("完成")
    }

    @Test
    fun switchingAPlatformOnGivesItsExploreTabWhileItKeepsTheExploreScope() {
        openProfile()
        toggle(0)
        started.waitUntil("网易云 enabled") { netease.enabled }
        // Without the explore scope the platform gets no tab.
        toggleScope("探索")
        started.waitUntil("探索 off") { "explore" !in netease.scopes }
        screen.tap("发现")
        screen.waitFor("QQ音乐")
        screen.pass(1_000)
        assertFalse("网易云" in screen.allLabels())
        screen.tap("设置")
        if ("配置网易云显示范围" !in screen.allLabels()) openProfile()
        toggleScope("探索")
        started.waitUntil("探索 on") { "explore" in netease.scopes }
        screen.tap("发现")
        screen.waitFor("网易云", 30_000)
        screen.tap("网易云")
        screen.waitFor("网易云热歌榜", 30_000)
    }

    @Test
    fun scopeSwitchesCredentialsAndLogoutReachTheAccountManager() {
        openProfile()
        toggleScope("探索")
        started.waitUntil("探索 off") { netease.scopes == setOf("search", "recommend") }
        toggleScope("探索")
        started.waitUntil("探索 on") { netease.scopes == setOf("search", "recommend", "explore") }

        // A paste that is no JSON keeps the dialog open; a valid one logs the platform in.
        screen.tap("网易云账号")
        screen.tap("导入登录凭证")
        screen.waitFor("导入 网易云 凭证")
        screen.type("粘贴 Cookie", "not json")
        screen.tap("导入")
        assertEquals("凭证格式无效", ShadowToast.getTextOfLatestToast())
        screen.type("not json", """{"userName":"小云","cookies":"{\"MUSIC_U\":\"u1\"}"}""")
        screen.tap("导入")
        assertEquals("凭证导入成功", ShadowToast.getTextOfLatestToast())
        started.waitUntil("网易云 logged in") { netease.isLoggedIn && netease.userName == "小云" }
        assertEquals("""{"MUSIC_U":"u1"}""", netease.cookiesJson)
        screen.waitFor("已登录 · 未启用 · 未显示")

        // The export copies the stored credentials as JSON.
        screen.tap("导出登录凭证")
        val clip = (started.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        val exported = JSONObject(clip.getItemAt(0).text.toString())
        assertEquals("NETEASE", exported.getString("platform"))
        assertEquals("小云", exported.getString("userName"))
        assertEquals("""{"MUSIC_U":"u1"}""", exported.getString("cookies"))

        // The logout ends the login and offers the web login again.
        screen.tap("退出登录")
        started.waitUntil("网易云 logged out") { !netease.isLoggedIn && netease.cookiesJson == null }
        screen.waitFor("网页登录")
    }
}
