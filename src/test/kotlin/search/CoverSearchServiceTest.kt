package search

import com.dortenor.app.data.source.provider.OnlineTestGraph
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.LocalServers

/** The cover lookup's rules (app.lyrics.LyricsService): no match, and when the cache is trusted. */
@RunWith(RobolectricTestRunner::class)
class CoverSearchServiceTest {
    private lateinit var service: CoverSearchService

    @Before
    fun setUp() {
        LocalServers.start()
        service = CoverSearchService(RuntimeEnvironment.getApplication(), OnlineTestGraph.providerManager())
    }

    private val moon = SearchQuery("月光小夜曲 (Live)", "林青", "夜色", 212_000)

    @Test
    fun noMatchGivesNullAndOnlyCachedFilesOver512BytesSkipTheSearch() = runBlocking {
        val path = service.getCachedOrFetch(moon)!!.path
        // A song no platform knows finds no match.
        assertNull(service.getCachedOrFetch(SearchQuery("Nothing Like This", "Nobody", "", 100_000)))
        val hosts = listOf("music.163.com", "search.kuwo.cn", "c.y.qq.com", "mobilecdn.kugou.com")
        hosts.forEach { LocalServers.fail(it) }
        try {
            File(path).writeBytes(ByteArray(513))
            assertEquals(path, service.getCachedOrFetch(moon)!!.path)
            File(path).writeBytes(ByteArray(512))
            assertNull(service.getCachedOrFetch(moon))
        } finally {
            hosts.forEach { LocalServers.recover(it) }
        }
    }
}
