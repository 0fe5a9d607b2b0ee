package app.playback

import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** PlayerViewModel's error path: a playback error reaches the screen once (the jobs run from MainActivity in the *FromStartTest classes). */
@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest {
    private val h = PlaybackHarness().startService()
    private val vm = h.viewModel

    @After
    fun tearDown() = h.close()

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
