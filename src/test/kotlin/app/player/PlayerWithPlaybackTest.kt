package app.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.artwork.animatedPanel
import app.lyrics4.LrcLibLyricsRepository
import app.playback.PlaybackHarness
import com.dortenor.app.DortenorApp
import com.dortenor.app.data.local.DortenorDatabase
import com.dortenor.app.data.source.provider.OnlineTestGraph
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import search.CoverSearchService
import java.io.File

/**
 * The mini and full player over the real PlayerViewModel, with WAV songs playing through the
 * coordinator and MusicService's player; joined as the app's root joins them (the overlay's
 * PlayerRoot over the scaffold's mini player, whose buttons expand, open the queue, toggle and skip).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp-mdpi")
class PlayerWithPlaybackTest {
    private val app = RuntimeEnvironment.getApplication() as DortenorApp
    private val harness = PlaybackHarness().startService()
    private val db = DortenorDatabase.create(app, null)
    private val viewModel = PlayerViewModel(
        harness.coordinator, harness.healthManager, app.musicRepository,
        LrcLibLyricsRepository(Dispatchers.IO, db.lyricsCacheDao(), app.settingsStore, emptyList(), Lazy { OnlineTestGraph.providerManager() }),
        CoverSearchService(app, OnlineTestGraph.providerManager()), harness.settings,
    )
    private val first = PlaybackHarness.makeWav("first.wav", 600.0)
    private val songs = listOf(
        PlaybackHarness.song(1, first, "第一首"),
        PlaybackHarness.song(2, PlaybackHarness.makeWav("second.wav", 600.0), "第二首"),
    )

    @After
    fun tearDown() {
        harness.close()
        db.close()
    }

    private fun open(): PlayerTestScreen = PlayerTestScreen {
        Box(Modifier.fillMaxSize()) {
            val state = viewModel.uiState.collectAsState().value
            animatedPanel(
                state, { viewModel.expandFullPlayer() }, { viewModel.expandQueue() }, { viewModel.seekTo(it) },
                { viewModel.togglePlayPause() }, { viewModel.next() }, Modifier.align(Alignment.BottomCenter),
            )
            PlayerRoot(Modifier.fillMaxSize(), viewModel, songs)
        }
    }

    private fun PlayerTestScreen.waitFor(what: () -> Boolean): Boolean = harness.runUntil(done = what).also { idle(300) }

    /** The full player's buttons, below its time labels (the texts reading m:ss). */
    private fun PlayerTestScreen.transport() = clickablesBelow(
        nodes().filter { n -> labels(n).any { Regex("\\d+:\\d\\d").matches(it) } }.maxOf { it.boundsInRoot.bottom },
    )

    @Test
    fun miniPlayerOpensTheFullPlayerWhichDrivesPlayback() {
        File(first.parentFile, "first.lrc").writeText((0 until 30).joinToString("\n") { "[00:%02d.00]歌词第${it}句".format(it) })
        val screen = open()
        viewModel.playQueue(0, songs)
        assertTrue(harness.awaitPlaying(1))
        assertTrue(screen.waitFor { viewModel.uiState.value.currentSong?.id == 1L })
        // The mini player: the default cover and its four buttons; the second opens the full player.
        assertTrue(screen.labels().toString(), screen.has("默认封面"))
        assertFalse(screen.labels().toString(), screen.has("收起播放器"))
        val mini = screen.clickablesBelow(0f)
        assertEquals(4, mini.size)
        screen.click(mini[1])
        assertTrue(screen.labels().toString(), screen.has("收起播放器"))
        assertTrue(screen.labels().toString(), screen.has("第一首"))
        assertTrue(screen.labels().toString(), screen.has("Artist"))

        // Play/pause, next and previous act on the playing player.
        val pause = screen.transport()[2]
        screen.click(pause)
        assertTrue(screen.waitFor { !harness.player.isPlaying })
        screen.click(screen.transport()[2])
        assertTrue(screen.waitFor { harness.player.isPlaying })
        harness.pastDebounce()
        screen.click(screen.transport()[3])
        assertTrue(harness.awaitPlaying(2))
        assertTrue(screen.waitFor { screen.has("第二首") })
        harness.pastDebounce()
        screen.click(screen.transport()[1])
        assertTrue(harness.awaitPlaying(1))

        // The play mode button moves LOOP to SINGLE.
        screen.click(screen.transport()[0])
        assertEquals(PlayMode.SINGLE, viewModel.uiState.value.playMode)

        // The lyrics page shows the .lrc beside the song and follows the position (paused, since
        // Robolectric's AudioTrack plays faster than the clock); a tap on a line seeks there.
        screen.click(screen.transport()[2])
        assertTrue(screen.waitFor { !harness.player.isPlaying })
        assertTrue(screen.waitFor { viewModel.uiState.value.lyricsState is LyricsState.Loaded })
        screen.tap("专辑封面")
        viewModel.seekTo(0L)
        assertTrue(screen.waitFor { harness.player.currentPosition < 1_000L })
        assertTrue(screen.labels().toString(), screen.has("歌词第0句"))
        screen.tap("歌词第3句")
        assertTrue(screen.waitFor { harness.player.currentPosition in 3_000L..3_999L })
        viewModel.seekTo(25_000L)
        assertTrue(screen.waitFor { harness.player.currentPosition >= 25_000L })
        screen.idle(1_500)
        assertTrue(screen.labels().toString(), screen.has("歌词第25句"))
        assertFalse(screen.labels().toString(), screen.has("歌词第0句"))

        // Collapsing brings the mini player back.
        screen.tap("收起播放器")
        assertFalse(screen.labels().toString(), screen.has("收起播放器"))
        assertEquals(4, screen.clickablesBelow(0f).size)
    }

    @Test
    fun aSongWithoutCoverGetsOneSavedFromItsOnlineMatch() {
        standin.LocalServers.start()
        val moon = PlaybackHarness.song(3, PlaybackHarness.makeWav("moon.wav", 600.0), "月光小夜曲").copy(artist = "林青")
        val screen = open()
        viewModel.playQueue(0, listOf(moon))
        assertTrue(harness.awaitPlaying(3))
        // The platforms are searched for title and artist; the match's album art is downloaded
        // into the cache and becomes the playing song's cover.
        assertTrue(screen.waitFor { viewModel.uiState.value.currentSong?.albumArtUri != null })
        // Later playback updates of the same song keep the saved cover.
        harness.runUntil(2_000) { false }
        assertTrue(viewModel.uiState.value.currentSong?.albumArtUri != null)
        val cover = File(viewModel.uiState.value.currentSong!!.albumArtUri!!.path!!)
        assertTrue(cover.exists() && cover.length() > 0)
        assertEquals(File(app.cacheDir, "covers"), cover.parentFile)
        viewModel.expandFullPlayer()
        screen.idle()
        assertTrue(screen.labels().toString(), screen.has("专辑封面"))
    }
}
