package app.playback

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import androidx.media3.common.Player
import app.playback3.LoadState
import app.playback3.NextTrack
import app.playback3.Pause
import app.playback3.PlayQueue
import app.playback3.PreviousTrack
import app.playback3.SeekTo
import app.playback3.SetPlayMode
import app.playback3.TogglePlay
import app.player.PlayMode
import kotlinx.coroutines.asCoroutineDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The playback jobs through PlaybackCoordinator and MusicService as the program joins them: the
 * real ExoPlayer in the service's media session plays WAV files made here.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackJobsTest {
    private val started = mutableListOf<PlaybackHarness>()

    // Under Robolectric the AudioTrack takes the samples at once, so a track plays several times
    // faster than the looper clock: songs that must stay playing are ten minutes long.
    private fun harness(change: (lyrics.PlaybackState) -> lyrics.PlaybackState = { it }) =
        PlaybackHarness(PlaybackHarness.settings(change)).startService().also { started += it }

    @After
    fun tearDown() = started.forEach { it.close() }

    private fun songs(n: Int, seconds: Double = 600.0) =
        (1..n).map { PlaybackHarness.song(it.toLong(), PlaybackHarness.makeWav("s$it.wav", seconds)) }

    @Test
    fun playsAListWithNextPreviousSeekAdvanceAndPauseFade() {
        val h = harness { it.copy(fadeSeconds = 1, volume = 0.8f) }
        // Hour-long tones: Robolectric's AudioTrack takes samples as fast as they come, so ten
        // minutes play in about four seconds of wall time, and a song could end between two looks.
        val (a, b, c) = songs(3, seconds = 3600.0)
        h.coordinator.dispatchIntent(PlayQueue(listOf(a, b, c), 0))
        assertTrue(h.awaitPlaying(1))
        assertEquals(listOf(a, b, c), h.state.playlist)

        h.coordinator.dispatchIntent(NextTrack)
        assertTrue(h.awaitPlaying(2))
        h.pastDebounce()
        h.coordinator.dispatchIntent(PreviousTrack)
        assertTrue(h.awaitPlaying(1))

        h.coordinator.dispatchIntent(SeekTo(3_599_000))
        assertTrue(h.runUntil { h.player.currentPosition >= 3_599_000 || h.state.song?.id == 2L })
        // At the end of the track the coordinator moves on to the next song by itself.
        assertTrue(h.awaitPlaying(2))
        assertTrue(h.runUntil { h.state.durationMs == 3_600_000L && h.state.positionMs > 0 })

        // Pause fades the volume out, pauses, then puts the saved volume back.
        h.coordinator.dispatchIntent(TogglePlay)
        assertTrue(h.runUntil { !h.player.playWhenReady && h.state.status == LoadState.Paused })
        assertTrue(h.runUntil { h.player.volume == 0.8f })
        assertFalse(h.state.isPlaying)
        // Play fades in from silence to the saved volume. (Resumed after a pause, ExoPlayer can
        // stay buffering under Robolectric's AudioTrack, so the player's intent is checked, and
        // that the coordinator has left Paused.)
        h.coordinator.dispatchIntent(TogglePlay)
        var quietest = 1f
        assertTrue(h.runUntil {
            quietest = minOf(quietest, h.player.volume)
            h.player.playWhenReady && h.player.volume == 0.8f && h.state.status != LoadState.Paused
        })
        assertTrue(quietest < 0.8f)
    }

    @Test
    fun playModesPickTheNextSong() {
        val h = harness()
        val (a, b, c) = songs(3, seconds = 1.5)
        h.coordinator.dispatchIntent(PlayQueue(listOf(a, b, c), 2))
        assertTrue(h.awaitPlaying(3))
        // LOOP wraps from the last song to the first.
        assertTrue(h.awaitPlaying(1))

        h.coordinator.dispatchIntent(SetPlayMode(PlayMode.SINGLE))
        assertTrue(h.runUntil { h.state.repeatMode == PlayMode.SINGLE })
        // SINGLE starts the same song again at its end.
        assertTrue(h.runUntil { h.player.currentPosition > 1000 })
        assertTrue(h.runUntil { h.player.currentPosition < 500 && h.state.isPlaying })
        assertEquals(1L, h.state.song?.id)

        h.coordinator.dispatchIntent(SetPlayMode(PlayMode.SHUFFLE))
        assertTrue(h.runUntil { h.state.repeatMode == PlayMode.SHUFFLE })
        h.pastDebounce()
        h.coordinator.dispatchIntent(NextTrack)
        assertTrue(h.runUntil { h.state.song?.id != 1L && h.state.isPlaying })
    }

    @Test
    fun aPauseWhileTheNextSongResolvesHolds() {
        // The engine resolves on one thread, which the test holds while the end of song 1 starts song 2.
        val gate = java.util.concurrent.Executors.newSingleThreadExecutor()
        val latch = java.util.concurrent.CountDownLatch(1)
        val h = PlaybackHarness(PlaybackHarness.settings(), gate.asCoroutineDispatcher()).startService().also { started += it }
        h.coordinator.dispatchIntent(PlayQueue(songs(2), 0))
        assertTrue(h.awaitPlaying(1))
        gate.execute { latch.await() }
        h.coordinator.dispatchIntent(SeekTo(599_000))
        assertTrue(h.runUntil { h.state.song?.id == 2L && h.player.currentMediaItem?.mediaId == "1" })
        h.coordinator.dispatchIntent(TogglePlay)
        assertTrue(h.runUntil { !h.player.playWhenReady })
        latch.countDown()
        // Song 2 is loaded, paused.
        assertTrue(h.runUntil { h.player.currentMediaItem?.mediaId == "2" && h.state.status == LoadState.Paused })
        assertFalse(h.player.playWhenReady)
        gate.shutdown()
    }

    @Test
    fun queueIsSavedAndRestoredOnTheNextStart() {
        val h = harness()
        val (a, b) = songs(2, seconds = 3600.0)
        h.coordinator.dispatchIntent(PlayQueue(listOf(a, b), 1))
        assertTrue(h.awaitPlaying(2))
        // Shuffle's only other song: the history is 2, 1.
        h.coordinator.dispatchIntent(SetPlayMode(PlayMode.SHUFFLE))
        h.coordinator.dispatchIntent(NextTrack)
        assertTrue(h.awaitPlaying(1))
        h.coordinator.dispatchIntent(SeekTo(1_800_000))
        h.coordinator.dispatchIntent(Pause)
        val file = java.io.File(h.app.filesDir, "queue_snapshot_v1.json")
        assertTrue(h.runUntil { file.exists() && file.readText().contains("\"lastPositionMs\":18") })

        // The next start: a new graph on the same files restores the queue and waits, Idle.
        val next = PlaybackHarness(h.settings)
        assertTrue(next.runUntil { next.state.playlist.size == 2 })
        assertEquals(LoadState.Idle, next.state.status)
        assertEquals(1L, next.state.song?.id)
        assertEquals(PlayMode.SHUFFLE, next.state.repeatMode)
        assertNotNull(next.state.hint)
        // Play then starts the restored song where it stopped, and previous follows the restored history.
        next.coordinator.dispatchIntent(TogglePlay)
        assertTrue(next.runUntil { h.player.isPlaying && h.player.currentMediaItem?.mediaId == "1" })
        assertTrue(h.player.currentPosition >= 1_800_000)
        next.coordinator.dispatchIntent(PreviousTrack)
        assertTrue(next.runUntil { h.player.isPlaying && h.player.currentMediaItem?.mediaId == "2" })
    }

    @Test
    fun audioFocusLossPausesDucksAndResumes() {
        val h = harness { it.copy(duckOnTransientLoss = true) }
        // Hour-long: a ten-minute song can end (and the next start, asking for focus) mid-test.
        h.coordinator.dispatchIntent(PlayQueue(songs(2, seconds = 3600.0), 0))
        assertTrue(h.awaitPlaying(1))
        val audioManager = h.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        assertNotNull(shadowOf(audioManager).lastAudioFocusRequest)
        val listener = h.service.audioFocusManager.focusChangeListener
        assertTrue(h.runUntil { h.service.audioFocusManager.duckingAllowed })

        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        assertEquals(0.25f, h.player.volume, 0.001f)
        assertTrue(h.player.playWhenReady)
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertEquals(1f, h.player.volume, 0.001f)

        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertTrue(h.runUntil { !h.player.playWhenReady && !h.state.isPlaying })
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        // Resumed, ExoPlayer can stay buffering under Robolectric's AudioTrack (then no state change
        // reaches the coordinator): the player's intent, and the coordinator leaving Paused once it
        // plays, are checked.
        assertTrue(h.runUntil { h.player.playWhenReady && (h.state.status != LoadState.Paused || h.player.playbackState == Player.STATE_BUFFERING) })

        h.runUntil(300) { false }
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertTrue(h.runUntil { !h.player.playWhenReady })
        h.runUntil(300) { false }
        assertNull(h.service.audioFocusManager.focusRequest)
    }

    @Test
    fun headphoneUnplugPausesPlayback() {
        val h = harness()
        // An hour-long tone: a ten-minute one can end and start again after the pause.
        h.coordinator.dispatchIntent(PlayQueue(songs(1, seconds = 3600.0), 0))
        assertTrue(h.awaitPlaying(1))
        h.app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        assertTrue(h.runUntil { !h.player.playWhenReady && !h.state.isPlaying })
    }

    @Test
    fun mediaSessionSkipAndNotification() {
        val h = harness()
        h.coordinator.dispatchIntent(PlayQueue(songs(2), 0))
        assertTrue(h.awaitPlaying(1))
        // A second controller stands for the notification's or a headset's buttons. The player
        // holds only the current song, yet the session offers "next" and hands it to the coordinator.
        val token = androidx.media3.session.SessionToken(h.app, h.component)
        val future = androidx.media3.session.MediaController.Builder(h.app, token).buildAsync()
        assertTrue(h.runUntil { future.isDone })
        val remote = future.get()
        remote.seekToNext()
        assertTrue(h.awaitPlaying(2))
        remote.release()

        val notification = shadowOf(h.service).lastForegroundNotification
        assertNotNull(notification)
        assertEquals(android.app.Notification.VISIBILITY_PUBLIC, notification.visibility)
        val next = h.app.getString(androidx.media3.session.R.string.media3_controls_seek_to_next_description)
        assertTrue(h.runUntil {
            val shown = shadowOf(h.service).lastForegroundNotification
            shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)?.toString() == "Song 2" &&
                shown.actions.orEmpty().any { it.title == next }
        })
    }

    @Test
    fun unplayableSongsAreRetriedSkippedThenStopped() {
        val h = harness()
        val bad = (1..3).map { id ->
            val file = java.io.File(h.app.filesDir, "bad$id.wav").apply { writeText("not audio at all") }
            PlaybackHarness.song(id.toLong(), file)
        }
        val good = PlaybackHarness.song(9, PlaybackHarness.makeWav("good.wav", 600.0))
        // One bad song: retried once, then skipped to the next one.
        h.coordinator.dispatchIntent(PlayQueue(listOf(bad[0], good), 0))
        assertTrue(h.awaitPlaying(9))
        assertEquals(playback2.HealthState.UNAVAILABLE, h.healthManager.stateCache.value[1L]?.status)

        // Five failures in a row stop trying, with an error shown.
        h.coordinator.dispatchIntent(PlayQueue(bad, 0))
        assertTrue(h.runUntil { h.state.status == LoadState.Error })
        assertNotNull(h.state.error)
        assertFalse(h.state.isPlaying)
    }

    @Test
    fun playsAnOnlineSongStreamedFromItsProvider() {
        standin.LocalServers.start()
        val h = harness()
        val song = lyrics.Song(-1, "Morning Light", "Aria Chen", "", 200_000L,
            android.net.Uri.parse("https://y.qq.com/n/ryqq/songDetail/x"), null, "online://qq/002MornQQ02")
        h.coordinator.dispatchIntent(PlayQueue(listOf(song), 0))
        assertTrue(h.runUntil(20_000) { h.player.isPlaying && h.state.status == LoadState.Playing })
        assertEquals("http://ws.stream.qqmusic.qq.com/audio/tone-b.ogg", h.player.currentMediaItem?.localConfiguration?.uri.toString())
    }

    @Test
    fun theOnlineSongThePlayerMovesIntoIsTheNextSongOnce() {
        standin.LocalServers.start()
        val h = harness()
        val (b, c) = listOf("002MornQQ02", "003SunnQQ03").mapIndexed { i, mid ->
            lyrics.Song(-2L - i, mid, "", "", 0L, android.net.Uri.parse("https://y.qq.com/n/ryqq/songDetail/$mid"), null, "online://qq/$mid")
        }
        val moves = mutableListOf<String?>()
        h.player.addListener(object : androidx.media3.common.Player.Listener {
            override fun onMediaItemTransition(item: androidx.media3.common.MediaItem?, reason: Int) { moves += item?.mediaId }
        })
        h.coordinator.dispatchIntent(PlayQueue(listOf(songs(1, seconds = 3600.0)[0], b, c), 0))
        // The engine appends the next online song once it is resolved; the player moves into it by itself.
        assertTrue(h.awaitPlaying(1))
        assertTrue(h.runUntil { h.player.mediaItemCount == 2 && h.player.currentMediaItem?.mediaId == "1" })
        h.coordinator.dispatchIntent(SeekTo(3_599_000))
        assertTrue(h.runUntil { "-3" in moves })
        assertEquals(listOf("1", "-2", "-3"), moves.take(3))
    }
}
