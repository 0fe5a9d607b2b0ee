/*
 * Runs OnlineSearchTask over MusicSources built from OnlineTestGraph's provider manager. It checks
 * which platforms the merged results come from, how KuGou entries are shaped and ranked, and that
 * a failing host removes only its own platform.
 */
package app.onlinesource

import com.dortenor.app.data.source.provider.OnlineTestGraph
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.LocalServers

@RunWith(RobolectricTestRunner::class)
class OnlineSearchTaskTest {
    private val sources = MusicSources(OnlineTestGraph.providerManager())

    private fun platforms(songs: List<lyrics.Song>) = songs.map { it.filePath.removePrefix("online://").substringBefore("/") }.toSet()

    @Test
    fun searchesEveryPlatformIncludingKugouAndKuwo() = runBlocking {
        val results = OnlineSearchTask("月光", sources).run()
        assertEquals(setOf("netease", "qq", "bilibili", "ytmusic", "kg", "kw"), platforms(results))
        // The 30 s preview clip that KuGou and Kuwo list is dropped.
        assertTrue(results.none { it.title.contains("试听") })
        val kugou = results.single { it.filePath.startsWith("online://kg/") }
        assertEquals("online://kg/A1000000000000000000000000000001?free=1", kugou.filePath)
        assertEquals("http://imge.kugou.com/stdmusic/400/moon.jpg", kugou.albumArtUri.toString())
        // Free songs whose title equals the query rank first.
        assertTrue(results.first().filePath.contains("free=1"))
    }

    @Test
    fun aFailingPlatformLeavesTheOthers() = runBlocking {
        // Makes the KuGou search host fail, and the finally block restores it so later tests find
        // it working.
        LocalServers.fail("songsearch.kugou.com")
        try {
            val results = OnlineSearchTask("Morning Light", sources).run()
            // Only kg is missing, and kw is still present.
            assertEquals(setOf("netease", "qq", "bilibili", "ytmusic", "kw"), platforms(results))
        } finally {
            LocalServers.recover("songsearch.kugou.com")
        }
    }
}
