/*
 * Drives ProviderWebLoginActivity under Robolectric with the local servers answering the login
 * pages. The activity takes the platform and an optional login URL from its intent and collects
 * the page's cookies. It finishes with RESULT_OK and the cookies as a JSON object extra once the
 * platform's required cookie is present, or when Done is pressed. Idling the main looper after
 * setup lets the page load and the cookie check run before the assertions.
 */
package com.dortenor.app.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.login.web.LoginActionHandler
import com.dortenor.app.data.source.provider.OnlinePlatform
import org.json.JSONObject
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
import standin.LocalServers

@RunWith(RobolectricTestRunner::class)
class ProviderWebLoginActivityTest {
    @Before
    fun startServers() {
        // The servers start before each test because the activity loads its login page over the
        // network.
        LocalServers.start()
    }

    @Test
    fun webLoginReturnsTheSessionCookies() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ProviderWebLoginActivity::class.java)
            .putExtra("extra_platform", OnlinePlatform.NETEASE.name)
        val activity = Robolectric.buildActivity(ProviderWebLoginActivity::class.java, intent).setup().get()
        // Draining the looper runs the page callbacks; without it the cookie check has not run
        // yet.
        shadowOf(Looper.getMainLooper()).idle()

        // NetEase's own page sets the required cookies, so the activity closes by itself.
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("NETEASE", result.resultIntent.getStringExtra("extra_platform"))
        val cookiesJson = result.resultIntent.getStringExtra("extra_cookies_json")!!
        val cookies = JSONObject(cookiesJson)
        assertEquals("stub-music-u", cookies.getString("MUSIC_U"))
        assertEquals("stub-csrf", cookies.getString("__csrf"))
    }

    @Test
    fun loginWithoutRequiredCookieWaitsUntilDone() {
        // NetEase's page sets no qqmusic_key, so the automatic check only reports what it found.
        val intent = Intent(RuntimeEnvironment.getApplication(), ProviderWebLoginActivity::class.java)
            .putExtra("extra_platform", OnlinePlatform.QQ.name)
            .putExtra("extra_login_url", "https://music.163.com/login")
        val activity = Robolectric.buildActivity(ProviderWebLoginActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The activity stays open, and its status reports the two cookies it found.
        assertFalse(activity.isFinishing)
        assertEquals("已获取 2 项 Cookie，登录成功后将自动关闭", activity.statusMessage.value)

        // Done accepts whatever cookies there are.
        activity.LoginActionHandler(1)
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The result carries exactly the two cookies the page set, even though the platform's
        // required one is missing.
        assertEquals(setOf("MUSIC_U", "__csrf"), JSONObject(result.resultIntent.getStringExtra("extra_cookies_json")!!).keys().asSequence().toSet())
    }
}
