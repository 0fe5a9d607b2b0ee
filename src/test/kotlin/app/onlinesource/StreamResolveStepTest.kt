package app.onlinesource

import com.dortenor.app.data.source.provider.OnlineTestGraph
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.LocalServers

@RunWith(RobolectricTestRunner::class)
class StreamResolveStepTest {
    init {
        // MusicSources hands the provider manager to SourceResolver, as in the app.
        MusicSources(OnlineTestGraph.providerManager())
        // No custom source here: an app started by an earlier test in this sandbox left its JS engine
        // in SourceResolver's static, whose WebView answers on the main looper these tests block.
        SourceResolver.primaryClient = null
    }

    @Test
    fun providerStreamComesFirst() = runBlocking {
        assertEquals("http://m701.music.126.net/audio/tone-a.ogg",
            StreamResolveStep("online://netease/1901001?free=1", "月光小夜曲", "林青", 0L).resolve())
    }

    @Test
    fun fallsBackThroughTheApiListAndThenAnotherPlatform() = runBlocking {
        // A paid QQ song has no vkey link; the meting API answers for it.
        assertEquals("http://m701.music.126.net/audio/tone-a.ogg",
            StreamResolveStep("online://qq/003SunnQQ03", "晴天里的风", "林青", 240_000L).resolve())
        // A Kuwo id no endpoint knows: the same song is found on KuGou by name.
        assertEquals("http://webfs.kugou.com/audio/tone-b.ogg",
            StreamResolveStep("online://kw/9999999", "River Song", "Tom Hale", 199_000L).resolve())
        // With KuGou down, the NetEase search answers.
        LocalServers.fail("songsearch.kugou.com")
        try {
            assertEquals("http://m701.music.126.net/audio/tone-b.ogg",
                StreamResolveStep("online://kw/9999999", "River Song", "Tom Hale", 199_000L).resolve())
        } finally {
            LocalServers.recover("songsearch.kugou.com")
        }
        assertNull(StreamResolveStep("online://kw/9999999", "No Such Song", "Nobody", 0L).resolve())
    }
}
