/*
 * Plays a generated WAV that has no album art through PlaybackHarness, waits until the UI state's
 * current song gains a cover URI, then checks that the file it points to has the same bytes as the
 * catalog's cover image.
 */
package search

import app.playback.PlaybackHarness
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.LocalServers
import java.io.File

/** A song played without a cover gets one from the cover lookup, as the player shows it. */
@RunWith(RobolectricTestRunner::class)
class CoverLookupPlayerTest {
    /**
     * Each test instance starts its own service, which tearDown closes.
     */
    private val h = PlaybackHarness().startService()

    @After
    fun tearDown() = h.close()

    @Test
    fun playingASongWithoutCoverFindsItsCover() {
        LocalServers.start()
        val song = PlaybackHarness.song(1, PlaybackHarness.makeWav("moon.wav", 30.0), "月光小夜曲").copy(artist = "林青", album = "夜色")
        h.viewModel.playQueue(0, listOf(song))
        // The cover arrives after playback starts, so the test polls with runUntil and asserts the
        // condition was reached.
        assertTrue(h.runUntil { h.viewModel.uiState.value.currentSong?.albumArtUri != null })
        val cover = File(h.viewModel.uiState.value.currentSong!!.albumArtUri!!.path!!)
        assertArrayEquals(File("stubs/data/cover.png").readBytes(), cover.readBytes())
    }
}
