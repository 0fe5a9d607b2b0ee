/*
 * Drives the full player's bottom sheets through the app that StartedApp starts with three library
 * songs. Each test checks every action twice: against the labels on screen and against the
 * playback coordinator's state. A test first plays a song. It then opens the full player, either
 * with a long press on the mini player, which brings up the queue at once, or with a plain tap. A
 * sheet is reached through an index into the transport controls.
 */
package com.dortenor.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import app.playback3.LoadState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The full player's sheets from the start, with a library song playing: queue, sleep timer, song info. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class PlayerSheetsFromStartTest {
    /**
     * Each test instance builds its own StartedApp. The songs get ids 1 to 3 in this order, so the
     * queue lists them in the same order.
     */
    private val started = StartedApp(listOf("晴天" to "周杰伦", "稻香" to "周杰伦", "七里香" to "周杰伦"))
    private val screen = started.screen

    /**
     * Closing pauses playback and destroys the activity and MusicService, so a later test finds no
     * playing screen left over.
     */
    @After
    fun tearDown() = started.close()

    @Test
    fun queueSheetOpensFromTheMiniPlayerAndPlaysRemovesAndClears() {
        started.play("晴天")
        // A long press on the mini player opens the full player with the queue.
        val mini = screen.nodes().first { "周杰伦" in screen.labels(it) }
        var row: SemanticsNode? = mini
        // Walks up the semantics parents from the node carrying the artist label to the first node
        // that has a long-click action, because the label node itself may not carry it.
        while (row != null && row.config.getOrNull(SemanticsActions.OnLongClick) == null) row = row.parent
        row!!.config[SemanticsActions.OnLongClick].action!!.invoke()
        screen.waitFor("播放队列 (3)")
        assertTrue(screen.sheet().flatMap { screen.labels(it) }.containsAll(listOf("晴天", "稻香", "七里香")))

        screen.tapInSheet("移除 七里香")
        // The coordinator applies the removal asynchronously, so the playlist is polled rather
        // than asserted right away.
        started.waitUntil("七里香 out of the queue") { started.playback.playlist.map { it.title } == listOf("晴天", "稻香") }
        screen.waitFor("播放队列 (2)")
        screen.tapInSheet("稻香")
        started.waitUntil("稻香 playing") { started.playback.song?.title == "稻香" }
        // Tapping a queue row both switches the song and closes the sheet, so no queue title may
        // remain anywhere on screen.
        started.waitUntil("the sheet closed") { screen.allLabels().none { "播放队列" in it } }

        // Opened again with a plain tap, the full player shows no queue.
        screen.tap("收起播放器")
        started.openFullPlayer("周杰伦")
        // A plain open must not show the queue, unlike the long press above.
        assertFalse(screen.allLabels().any { "播放队列" in it })
        // The fifth transport control opens the same queue sheet, now holding the two remaining
        // songs.
        screen.click(started.transport()[4])
        screen.waitFor("播放队列 (2)")
        screen.tapInSheet("清空")
        started.waitUntil("the queue cleared") { started.playback.playlist.isEmpty() && started.playback.song == null }
    }

    @Test
    fun sleepTimerSheetSetsCancelsAndEndsTheTimer() {
        started.play("晴天")
        started.openFullPlayer("周杰伦")
        /** Opens the sheet and starts a custom one-minute timer. */
        fun startOneMinute() {
            screen.click(started.transport()[6])
            screen.tap("分钟后停止播放")
            // Replaces the field's text "30" with "1", giving the one-minute timer the later waits
            // rely on.
            screen.type("30", "1")
            screen.tap("开始")
            assertTrue(started.player.uiState.value.isSleepTimerActive)
        }
        startOneMinute()
        // Stop (the timer's button while it runs) cancels it: a minute later nothing pauses.
        screen.click(started.transport()[6])
        screen.tap("停止")
        assertFalse(started.player.uiState.value.isSleepTimerActive)
        // Advances 61 seconds, one past the timer's minute, so a timer that was still running
        // would have fired by now.
        screen.idle(61_000)
        assertNotEquals(LoadState.Paused, started.playback.status)

        startOneMinute()
        screen.idle(61_000)
        // The pause may land after the idle returns, so the status is polled.
        started.waitUntil("paused by the timer") { started.playback.status == LoadState.Paused }
        assertFalse(started.player.uiState.value.isSleepTimerActive)
    }

    @Test
    fun songInfoSheetShowsThePlayingSong() {
        started.play("稻香")
        started.openFullPlayer("周杰伦")
        screen.click(started.transport()[7])
        screen.waitFor("歌曲信息")
        val info = screen.sheet().flatMap { screen.labels(it) }
        assertTrue(info.toString(), info.containsAll(listOf("稻香", "周杰伦", "1:00")))
        // StartedApp writes each song as a song<N>.wav tone of 60 seconds. That is why "1:00"
        // appears above, and why the only label ending in .wav is the file path.
        assertEquals(started.playback.song!!.filePath, info.first { it.endsWith(".wav") })
    }
}
