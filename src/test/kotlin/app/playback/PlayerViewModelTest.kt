package app.playback

import android.os.Looper
import app.player.PlayMode
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The player screen's jobs through PlayerViewModel, as its callbacks reach the coordinator. */
@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest {
    private val h = PlaybackHarness().startService()
    private val vm = h.viewModel

    @After
    fun tearDown() = h.close()

    private fun songs(n: Int) = (1..n).map { PlaybackHarness.song(it.toLong(), PlaybackHarness.makeWav("v$it.wav", 600.0)) }

    @Test
    fun screenControlsSkipSeekModeAndPlayPause() {
        val (a, b, c) = songs(3)
        vm.playFromQueue(listOf(a, b, c), 1)
        assertTrue(h.awaitPlaying(2))
        assertTrue(h.runUntil { vm.uiState.value.currentSong == b && vm.uiState.value.isPlaying })
        assertEquals(listOf(a, b, c), vm.uiState.value.queue)
        assertTrue(h.runUntil { vm.uiState.value.duration == 600_000L && vm.uiState.value.currentPosition > 0 })
        // The song that starts is written to the play history.
        assertTrue(h.runUntil { kotlinx.coroutines.runBlocking { vm.musicRepository.playbackHistory(10) }.contains(2L) })

        vm.next()
        assertTrue(h.awaitPlaying(3))
        h.pastDebounce()
        vm.previous()
        assertTrue(h.awaitPlaying(2))
        vm.seekTo(300_000)
        assertTrue(h.runUntil { h.player.currentPosition >= 300_000 })

        vm.cyclePlayMode()
        assertEquals(PlayMode.SINGLE, vm.uiState.value.playMode)
        assertTrue(h.runUntil { h.state.repeatMode == PlayMode.SINGLE })
        assertTrue(h.runUntil { h.settings.state.value.playMode == "SINGLE" })

        vm.togglePlayPause()
        assertTrue(h.runUntil { !vm.uiState.value.isPlaying && !h.player.playWhenReady })
        // Resumed after a pause, ExoPlayer can stay buffering under Robolectric's AudioTrack, so
        // this checks that play was asked for rather than that sound comes out.
        vm.togglePlayPause()
        assertTrue(h.runUntil { h.player.playWhenReady && h.state.status != app.playback3.LoadState.Paused })
    }

    @Test
    fun sleepTimerPausesAfterItsMinutes() {
        vm.playQueue(0, songs(2))
        assertTrue(h.awaitPlaying(1))
        vm.startSleepTimer(1)
        assertTrue(vm.uiState.value.sleepTimer)
        h.runUntil(1000) { false }
        assertTrue(h.player.playWhenReady)
        // The minute passes on the looper clock in one-second steps, giving the player's own
        // thread time to keep up.
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(10)
        }
        assertTrue(h.runUntil { !h.player.playWhenReady && !vm.uiState.value.isPlaying })
        assertFalse(vm.uiState.value.isSleepTimerActive)
    }

    @Test
    fun queueIsShownRemovedAndCleared() {
        val (a, b, c) = songs(3)
        vm.playQueue(0, listOf(a, b, c))
        assertTrue(h.awaitPlaying(1))
        vm.expandQueue()
        assertTrue(vm.uiState.value.isFullPlayerVisible && vm.uiState.value.openQueueRequest)
        vm.removeFromQueue(2)
        assertTrue(h.runUntil { vm.uiState.value.queue == listOf(a, c) })
        vm.clearQueue()
        assertTrue(h.runUntil { vm.uiState.value.queue.isEmpty() && vm.uiState.value.currentSong == null })
        assertFalse(vm.uiState.value.isPlaying)
        vm.collapseFullPlayer()
        assertFalse(vm.uiState.value.isFullPlayerVisible)
    }

    @Test
    fun playbackErrorIsShownOnceThenConsumed() {
        val bad = (1..3).map { id ->
            val file = java.io.File(h.app.filesDir, "bad$id.wav").apply { writeText("not audio") }
            PlaybackHarness.song(id.toLong(), file)
        }
        vm.playQueue(0, bad)
        // The skip hints show first, then the error that stops playback.
        assertTrue(h.runUntil { h.state.error != null && vm.uiState.value.playbackError == h.state.error })
        vm.consumePlaybackError()
        assertNull(vm.uiState.value.playbackError)
        // The same message is not shown again when the next state still carries it.
        vm.cyclePlayMode()
        assertTrue(h.runUntil { h.state.repeatMode == vm.uiState.value.playMode && h.state.error != null })
        h.runUntil(1_000) { vm.uiState.value.playbackError != null }
        assertNull(vm.uiState.value.playbackError)
    }
}
