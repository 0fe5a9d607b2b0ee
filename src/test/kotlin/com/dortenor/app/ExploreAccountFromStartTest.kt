package com.dortenor.app

import android.app.Activity
import android.content.Intent
import com.dortenor.app.data.source.provider.OnlinePlatform
import com.dortenor.app.ui.login.ProviderWebLoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The explore tab's account jobs from the start: the web login it launches and the credential editor. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class ExploreAccountFromStartTest {
    private val started = StartedApp()
    private val screen = started.screen
    private val accounts get() = started.app.accountManager

    @After
    fun tearDown() = started.close()

    @Test
    fun theLoginCardLaunchesTheWebLoginWhoseCookiesLogTheUserIn() {
        screen.tap("发现")
        screen.waitFor("登录官方账号")
        screen.tap("去登录")
        val intent = shadowOf(screen.activity).nextStartedActivityForResult.intent
        assertEquals(ProviderWebLoginActivity::class.java.name, intent.component!!.className)
        assertEquals("QQ", intent.getStringExtra("extra_platform"))

        // The login page's result, as ProviderWebLoginActivity sets it.
        val cookies = """{"uin":"10001","qqmusic_key":"k"}"""
        shadowOf(screen.activity).receiveResult(
            intent, Activity.RESULT_OK, Intent().putExtra("extra_platform", "QQ").putExtra("extra_cookies_json", cookies),
        )
        screen.waitFor("QQ用户 (10001)")
        assertEquals(cookies, accounts.getAccountState(OnlinePlatform.QQ).cookiesJson)
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theCredentialEditorSavesPastedCookies() {
        screen.tap("发现")
        screen.tap("凭证")
        screen.waitFor("输入 QQ音乐 凭证")
        screen.type("粘贴 Cookie", "not json")
        screen.tap("导入")
        screen.waitFor("凭证格式无效")

        screen.type("not json", """{"userName":"小林","cookies":"{\"uin\":\"10001\"}"}""")
        screen.tap("导入")
        screen.waitFor("小林")
        assertEquals("""{"uin":"10001"}""", accounts.getAccountState(OnlinePlatform.QQ).cookiesJson)
        assertEquals(true, accounts.getAccountState(OnlinePlatform.QQ).isLoggedIn)
    }
}
