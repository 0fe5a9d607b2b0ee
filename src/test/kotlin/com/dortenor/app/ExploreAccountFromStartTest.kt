/*
 * Starts the whole app through StartedApp on a tall screen and checks the explore tab's account
 * jobs end to end. The login card opens a login activity whose page leaves cookies that the
 * account manager stores for OnlinePlatform.QQ. The credential editor rejects malformed input and
 * then saves pasted JSON. Each test closes the app afterwards.
 */
package com.dortenor.app

import com.dortenor.app.data.source.provider.OnlinePlatform
import org.junit.After
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The explore tab's account jobs from the start: the web login it launches and the credential editor. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class ExploreAccountFromStartTest {
    /**
     * screen is read once, at construction. After follow() the test reads started.screen again,
     * because the activity on top may have changed.
     */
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
        // The app's login activity runs as the system runs it: the stand-in's page sets QQ's session cookies.
        started.follow()
        assertTrue("登录 QQ音乐 官方账号" in started.screen.allLabels())
        // The login activity finishing marks the end of the web login. The second follow brings
        // back the first screen, where the account's name and id must appear.
        started.waitUntil("the login page done") { started.screen.activity.isFinishing }
        started.follow()
        screen.waitFor("QQ用户 (10001)")
        assertEquals("stub-qqmusic-key", JSONObject(accounts.getAccountState(OnlinePlatform.QQ).cookiesJson!!).getString("qqmusic_key"))
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theCredentialEditorSavesPastedCookies() {
        screen.tap("发现")
        screen.tap("凭证")
        screen.waitFor("输入 QQ音乐 凭证")
        // Malformed input must only show the format error. The next type call finds the field by
        // the rejected text it still holds.
        screen.type("粘贴 Cookie", "not json")
        screen.tap("导入")
        screen.waitFor("凭证格式无效")

        // The cookies value is itself a JSON string. The assertions below expect it stored exactly
        // as given and the account counted as logged in.
        screen.type("not json", """{"userName":"小林","cookies":"{\"uin\":\"10001\"}"}""")
        screen.tap("导入")
        screen.waitFor("小林")
        assertEquals("""{"uin":"10001"}""", accounts.getAccountState(OnlinePlatform.QQ).cookiesJson)
        assertEquals(true, accounts.getAccountState(OnlinePlatform.QQ).isLoggedIn)
    }
}
