/*
 * Checks the account manager's login, logout, credential import and export, and platform settings,
 * each read back through accountsState. Because state changes arrive through the flow after the
 * call returns, each assertion first waits until the platform's state meets a condition. The QQ
 * test shares its account manager with a provider manager, showing the QQ source open and close
 * the user's library with login and logout.
 */
package com.dortenor.app.data.source.provider.account

import com.dortenor.app.data.source.provider.OnlinePlatform
import com.dortenor.app.data.source.provider.OnlineTestGraph
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnlineAccountManagerTest {
    private val accounts = OnlineTestGraph.accountManager()

    /**
     * first{} suspends until an emitted map holds a state for the platform that passes check; the
     * 15-second timeout turns a state that never comes into a failure instead of a hang, and
     * getValue throws if the platform is missing.
     */
    private suspend fun awaitState(platform: OnlinePlatform, check: (ProviderAccountState) -> Boolean) =
        withTimeout(15_000) { accounts.accountsState.first { check(it.getValue(platform)) } }.getValue(platform)

    @Test
    fun loginStoresCookiesAndTheQqAccountOpensItsLibrary() = runBlocking {
        val manager = OnlineTestGraph.providerManager(accounts)
        // The credentials are a cookie JSON; the user name asserted next is built from its uin.
        accounts.login(OnlinePlatform.QQ, """{"uin":"o10001","qqmusic_key":"Q_H_L_abc"}""")
        val state = awaitState(OnlinePlatform.QQ) { it.isLoggedIn }
        assertEquals("QQ用户 (o10001)", state.userName)
        // The QQ source sees the login through the shared account manager.
        assertTrue(manager.qqMusic.getAuthCredentials().isLoggedIn)

        assertEquals(listOf("我喜欢", "夜晚慢歌"), manager.fetchUserCreatedPlaylists(OnlinePlatform.QQ).map { it.title })
        assertEquals(listOf("Morning Pop"), manager.fetchUserFavoritePlaylists(OnlinePlatform.QQ).map { it.title })
        // Logged in, the daily songs come from the personal recommendation card.
        assertEquals(listOf("Night Drive", "月光小夜曲"), manager.fetchDailySongs(OnlinePlatform.QQ).map { it.title })

        accounts.logout(OnlinePlatform.QQ)
        val out = awaitState(OnlinePlatform.QQ) { !it.isLoggedIn }
        // Logout clears the stored cookies but leaves the platform enabled.
        assertNull(out.cookiesJson)
        assertTrue(out.enabled)
        assertTrue(manager.fetchUserCreatedPlaylists(OnlinePlatform.QQ).isEmpty())
    }

    @Test
    fun importExportAndScopes() = runBlocking {
        // Text that isn't JSON is refused with false rather than an exception.
        assertFalse(accounts.importCredentials(OnlinePlatform.BILIBILI, "not json"))
        // cookies is itself a JSON string nested inside the outer object.
        assertTrue(accounts.importCredentials(OnlinePlatform.BILIBILI, """{"userName":"up","cookies":"{\"DedeUserID\":\"42\"}"}"""))
        val state = awaitState(OnlinePlatform.BILIBILI) { it.isLoggedIn }
        assertEquals("up", state.userName)

        val exported = JSONObject(accounts.exportCredentials(OnlinePlatform.BILIBILI))
        assertEquals("BILIBILI", exported.getString("platform"))
        // Export returns the cookies string as it was imported, under the platform's enum name.
        assertEquals("""{"DedeUserID":"42"}""", exported.getString("cookies"))

        // Without a user name the cookies give one.
        accounts.importCredentials(OnlinePlatform.NETEASE, """{"nickname":"云村"}""")
        assertEquals("云村", awaitState(OnlinePlatform.NETEASE) { it.isLoggedIn }.userName)

        accounts.setPlatformScopes(OnlinePlatform.KUGOU, setOf("search", "mine"))
        // KuGou is given "search" and "mine" but keeps only "search", so the wait is on the
        // narrowed set.
        assertEquals(setOf("search"), awaitState(OnlinePlatform.KUGOU) { it.scopes == setOf("search") }.scopes)
        accounts.setPlatformEnabled(OnlinePlatform.KUGOU, true)
        assertTrue(awaitState(OnlinePlatform.KUGOU) { it.enabled }.enabled)
    }
}
