package com.dortenor.app

import app.playback3.SetPlayMode
import app.player.PlayMode
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The player's jobs from the start: a library song plays, and the full player drives it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class PlayerFromStartTest {
    private val started = StartedApp(listOf("晴天" to "周杰伦", "稻香" to "周杰伦"))
    private val screen = started.screen

    @After
    fun tearDown() = started.close()

    /** The full player's transport row: play mode, previous, play/pause, next, ... */
    private fun transport() = screen.clickablesBelow("1:00")

    /** Plays 晴天 from the library and opens the full player on it. */
    private fun openPlaying() {
        screen.waitFor("稻香")
        // The tones are short for the player's clock here: each song repeats until skipped.
        started.app.playbackCoordinator.dispatchIntent(SetPlayMode(PlayMode.SINGLE))
        screen.tap("晴天")
        started.waitUntil("晴天 playing") { started.playback.isPlaying && started.playback.song?.title == "晴天" }

        // The mini player shows the song; tapping it opens the full player.
        screen.waitFor("周杰伦")
        screen.tap("默认封面")
        screen.waitFor("收起播放器")
        // Lets the sheet's opening animation end, so the buttons stay where they are found.
        screen.pass(1500)
    }

    @Test
    fun aTappedSongPlaysAndTheFullPlayerShowsPausesAndCollapses() {
        openPlaying()
        assertTrue(screen.allLabels().containsAll(listOf("晴天", "周杰伦", "专辑封面")))
        // A tap landing while the repeat restarts the tone is taken as play; the next one pauses.
        val deadline = System.currentTimeMillis() + 20_000
        while (started.playback.isPlaying && System.currentTimeMillis() < deadline) {
            screen.click(transport()[2])
            screen.pass(2000)
        }
        screen.pass(500)
        assertFalse(started.playback.isPlaying)

        screen.tap("收起播放器")
        started.waitUntil("the mini player back") { "收起播放器" !in screen.allLabels() }
    }
}
