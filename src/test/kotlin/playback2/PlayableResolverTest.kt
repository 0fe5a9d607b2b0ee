/*
 * Checks that PlayableResolver turns an online song path into a media item through the provider
 * manager, and that the resolved stream lands in StreamCache. Also checks that
 * SourceHealthManager's probes, run through that resolver, mark songs as available or not.
 * MusicSources is built with the same manager in init, and SourceResolver.primaryClient is cleared
 * so that no custom source takes part.
 */
package playback2

import android.net.Uri
import app.onlinesource.MusicSources
import app.onlinesource.SourceResolver
import com.dortenor.app.data.source.provider.OnlineTestGraph
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lyrics.Song
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayableResolverTest {
    private val manager = OnlineTestGraph.providerManager()
    private val resolver = PlayableResolver(StreamCache(), manager)

    init {
        MusicSources(manager)
        // No custom source here: an app started by an earlier test in this sandbox left its JS engine
        // in SourceResolver's static, whose WebView answers on the main looper these tests block.
        SourceResolver.primaryClient = null
    }

    private fun song(id: Long, title: String, artist: String, path: String) =
        Song(id, title, artist, "", 200_000L, Uri.parse("https://y.qq.com/n/ryqq/songDetail/x"), null, path)

    @Test
    fun resolvesAnOnlineSongToAMediaItemAndCachesTheStream() = runBlocking {
        val song = song(-1, "Morning Light", "Aria Chen", "online://qq/002MornQQ02")
        val item = resolver.resolveMediaItem(song)!!
        assertEquals("http://ws.stream.qqmusic.qq.com/audio/tone-b.ogg", item.localConfiguration!!.uri.toString())
        assertEquals("Morning Light", item.mediaMetadata.title.toString())
        val cached = resolver.streamCache.find(song)!!
        assertEquals("qq", cached.source)
        // assertSame shows that ResolveJob returns the instance already cached rather than a new
        // one.
        assertSame(cached, ResolveJob(song, resolver).run())
    }

    @Test
    fun healthProbeMarksSongs() = runBlocking {
        val health = SourceHealthManager(resolver, Dispatchers.IO)
        val good = song(-2, "Night Drive", "Aria Chen", "online://bilibili/BV1Nigh00005")
        val bad = song(-3, "No Such Song", "Nobody", "online://qq/000NoSuchQQ")
        assertEquals(HealthState.AVAILABLE, health.probeSong(good))
        // A QQ id absent from the catalog probes as UNAVAILABLE; canPlay then reports false and no
        // media item is cached.
        assertEquals(HealthState.UNAVAILABLE, health.probeSong(bad))
        assertEquals(false, health.canPlay(bad))
        assertNull(resolver.cachedMediaItem(bad))
        MarkUnavailableAction(health, good.id, "test").markUnavailable()
        // Marking a song unavailable also removes its cached stream.
        assertNull(resolver.streamCache.find(good))
    }
}
