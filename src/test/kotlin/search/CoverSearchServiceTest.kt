package search

import com.dortenor.app.data.source.provider.OnlineTestGraph
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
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
        // A song no platform knows finds no match.
        assertNull(service.getCachedOrFetch(SearchQuery("Nothing Like This", "Nobody", "", 100_000)))
        val file = File(service.getCachedOrFetch(moon)!!.path)
        file.writeBytes(ByteArray(513))
        assertEquals(file.path, service.getCachedOrFetch(moon)!!.path)
        assertEquals(513L, file.length())
        // A file of 512 bytes is not trusted: the search runs again and saves the cover anew.
        file.writeBytes(ByteArray(512))
        assertEquals(file.path, service.getCachedOrFetch(moon)!!.path)
        assertArrayEquals(File("stubs/data/cover.png").readBytes(), file.readBytes())
    }
}
