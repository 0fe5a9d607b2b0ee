package app.onlinesource

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.LocalServers

@RunWith(RobolectricTestRunner::class)
class SourceHealthTest {
    init {
        LocalServers.start()
    }

    @Test
    fun platformFetchRunnerChecksEachSource() = runBlocking {
        val results = PlatformFetchRunner().run()
        assertEquals(listOf("kw", "wy", "tx", "kg", "mg"), results.keys.toList())
        // The probe ids of kw and wy are not in the catalog: Kuwo answers with an empty text, NetEase
        // redirects to its 404 page.
        assertEquals(HealthStatus.SEARCH_AVAILABLE, results.getValue("kw").healthStatus)
        assertEquals(HealthStatus.RESOLVE_AVAILABLE, results.getValue("wy").healthStatus)
        assertEquals("QQ 音乐 (TX)", results.getValue("tx").name)
        assertEquals(HealthStatus.API_UNAVAILABLE, results.getValue("tx").healthStatus)
    }

    @Test
    fun checkPlaybackClassifiesAnswers() {
        val playable = UrlResolver.checkPlayback("wy", "网易云", "https://music.163.com/song/media/outer/url?id=1901001.mp3")
        assertEquals(HealthStatus.PLAYABLE, playable.healthStatus)
        assertTrue(playable.isAvailable)
        assertEquals("audio/ogg", playable.contentType)

        LocalServers.fail("music.163.com")
        try {
            val down = UrlResolver.checkPlayback("wy", "网易云", "https://music.163.com/song/media/outer/url?id=1901001.mp3")
            assertEquals(HealthStatus.API_UNAVAILABLE, down.healthStatus)
            assertFalse(down.isAvailable)
        } finally {
            LocalServers.recover("music.163.com")
        }
        val offline = UrlResolver.checkPlayback("xx", "nowhere", "http://unknown.invalid/")
        assertEquals("连接超时 / 离线", offline.statusText)
    }

    @Test
    fun findFallbackUrlTakesTheSameSongFromAnotherPlatform() {
        // A Kuwo song whose own link is gone is found on KuGou by title and artist.
        assertEquals("http://webfs.kugou.com/audio/tone-b.ogg", SourceResolver.findFallbackUrl("River Song", "Tom Hale", "kw", 199_000))
        // With KuGou as the original platform, NetEase answers.
        assertEquals("http://m701.music.126.net/audio/tone-b.ogg", SourceResolver.findFallbackUrl("River Song", "未知歌手", "kg", 199_000))
        assertNull(SourceResolver.findFallbackUrl("No Such Song", "", "kw", 0))
    }
}
