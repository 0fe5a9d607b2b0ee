package com.dortenor.app

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.playback3.LoadState
import app.playback3.Pause
import app.playback3.SetPlayMode
import app.player.PlayMode
import app.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The player's view model as MainScreen holds it (scoped to the activity). */
internal val StartedApp.player: PlayerViewModel
    get() = ViewModelProvider(screen.activity as ComponentActivity)[PlayerViewModel::class.java]

/** Plays [title] from the library (each song repeating until skipped) and waits until it plays. */
internal fun StartedApp.play(title: String) {
    screen.waitFor(title)
    // The tones are short for the player's clock here: each song repeats until skipped.
    app.playbackCoordinator.dispatchIntent(SetPlayMode(PlayMode.SINGLE))
    screen.tap(title)
    waitUntil("$title playing") { playback.isPlaying && playback.song?.title == title }
}

/** Opens the full player from the mini player (its artist line) and lets the opening animation end. */
internal fun StartedApp.openFullPlayer(artist: String) {
    screen.tap(artist)
    screen.waitFor("收起播放器")
    screen.pass(1500)
}

/** Pauses through the coordinator, so slow checks don't race the fast tones. */
internal fun StartedApp.pause() {
    // Pause takes effect only once the song plays (not while it is still being prepared).
    waitUntil("paused") {
        if (playback.isPlaying) app.playbackCoordinator.dispatchIntent(Pause)
        playback.status == LoadState.Paused && !player.uiState.value.isPlaying
    }
}

/**
 * Runs [skip] and waits until the coordinator has started [title]: a fast tone can end (and LOOP
 * move on) between two looks, so every song the coordinator starts meanwhile is recorded.
 */
internal fun StartedApp.skipTo(title: String, skip: () -> Unit) {
    val started = java.util.Collections.synchronizedSet(mutableSetOf<String>())
    val recorder = CoroutineScope(Dispatchers.Unconfined).launch {
        app.playbackCoordinator.state.collect { s -> if (s.isPlaying) s.song?.title?.let(started::add) }
    }
    try {
        skip()
        waitUntil("$title started") { title in started }
    } finally {
        recorder.cancel()
    }
}

/** The full player's buttons under the times: play mode, previous, play/pause, next, queue, cover style, timer, info. */
internal fun StartedApp.transport(): List<SemanticsNode> {
    // Row by row (the paused play button is scaled, so its centre may sit a pixel off its row), left to right.
    val rows = mutableListOf<MutableList<SemanticsNode>>()
    for (n in screen.clickablesBelow("1:00").sortedBy { it.boundsInRoot.center.y }) {
        if (rows.isEmpty() || n.boundsInRoot.center.y - rows.last().last().boundsInRoot.center.y > 20) rows += mutableListOf(n) else rows.last() += n
    }
    return rows.flatMap { row -> row.sortedBy { it.boundsInRoot.left } }
}

/** The nodes of the sheet on top (its own window, the last one opened). */
internal fun Screen.sheet(): List<SemanticsNode> = nodes(roots().last().semanticsOwner.unmergedRootSemanticsNode)

/** Clicks the row of the sheet on top that shows exactly [label]. */
internal fun Screen.tapInSheet(label: String) {
    var node: SemanticsNode? = sheet().first { label in labels(it) }
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    click(node ?: error("\"$label\" takes no click"))
}

/** The full player's cover (the widest node showing 专辑封面; the mini player's is smaller). */
internal fun Screen.cover(): SemanticsNode = nodes().filter { "专辑封面" in labels(it) }.maxBy { it.boundsInRoot.width }

/** The player's jobs from the start: a library song plays, and the mini and full player drive it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class PlayerFromStartTest {
    private val started = StartedApp(listOf("晴天" to "周杰伦", "稻香" to "周杰伦"))
    private val screen = started.screen

    @After
    fun tearDown() = started.close()

    /** Taps [button] until playback pauses: a tap landing while the repeat restarts the tone is taken as play. */
    private fun pauseWith(button: () -> SemanticsNode) {
        val deadline = System.currentTimeMillis() + 20_000
        while (started.playback.isPlaying && System.currentTimeMillis() < deadline) {
            screen.click(button())
            screen.pass(2000)
        }
        screen.pass(500)
        assertFalse(started.playback.isPlaying)
    }

    /** The mini player's play/pause button. */
    private fun miniPlayButton(): SemanticsNode {
        var node: SemanticsNode? = screen.nodes().first { n -> screen.descriptions(n).any { it == "暂停" || it == "播放" } }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        return node!!
    }

    @Test
    fun theMiniPlayerPausesAndSkipsAndTheFullPlayerPausesAndCollapses() {
        started.play("晴天")
        // The mini player shows the song; its buttons pause and skip to the next song.
        screen.waitFor("周杰伦")
        pauseWith { miniPlayButton() }
        screen.waitFor("播放")
        // The song that started is in the play history.
        started.waitUntil("晴天 in the history") { 1L in runBlocking { started.app.musicRepository.playbackHistory(10) } }
        // In SINGLE mode "next" plays the same song again (the queue's rule): LOOP moves on.
        started.app.playbackCoordinator.dispatchIntent(SetPlayMode(PlayMode.LOOP))
        started.waitUntil("LOOP") { started.playback.repeatMode == PlayMode.LOOP }
        val play = miniPlayButton().boundsInRoot
        val next = screen.nodes().filter {
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.left >= play.right &&
                kotlin.math.abs(it.boundsInRoot.center.y - play.center.y) < 10
        }.minBy { it.boundsInRoot.left }
        started.skipTo("稻香") { screen.click(next) }
        started.app.playbackCoordinator.dispatchIntent(SetPlayMode(PlayMode.SINGLE))

        // Tapping the mini player opens the full player; its play button pauses.
        started.openFullPlayer("周杰伦")
        assertTrue(screen.allLabels().containsAll(listOf(started.playback.song!!.title, "周杰伦", "专辑封面")))
        pauseWith { started.transport()[2] }

        screen.tap("收起播放器")
        started.waitUntil("the mini player back") { "收起播放器" !in screen.allLabels() }
    }

    @Test
    fun progressBarSeeksAndButtonsSkipAndCycleThePlayMode() {
        started.play("稻香")
        started.openFullPlayer("周杰伦")
        started.pause()

        // Dragging along the bar (right above the time labels) to its middle seeks to 0:30.
        screen.seek(0.5f)
        started.waitUntil("seeked to the middle") { started.playback.positionMs in 28_000L..32_000L }
        screen.waitFor("0:30")

        // The mode button goes SINGLE -> SHUFFLE -> LOOP (and on to SINGLE below).
        for (mode in listOf(PlayMode.SHUFFLE, PlayMode.LOOP)) {
            screen.click(started.transport()[0])
            started.waitUntil("mode $mode") { started.playback.repeatMode == mode }
        }

        // Previous from the paused second song, then next (each skip may run into the next tone).
        started.skipTo("晴天") { screen.click(started.transport()[1]) }
        started.pause()
        // Skips closer than 300 ms apart are dropped as a double tap.
        screen.pass(400)
        val after = started.playback.playlist[(started.playback.index + 1) % 2].title
        started.skipTo(after) { screen.click(started.transport()[3]) }
        screen.click(started.transport()[0])
        started.waitUntil("mode SINGLE") { started.playback.repeatMode == PlayMode.SINGLE }
        assertEquals(listOf("晴天", "稻香"), started.playback.playlist.map { it.title })
    }
}
