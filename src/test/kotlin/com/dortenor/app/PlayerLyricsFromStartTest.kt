package com.dortenor.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import app.player.LyricsState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The full player's lyrics from the start: lines from the stand-in LRCLIB follow playback; a candidate is chosen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class PlayerLyricsFromStartTest {
    private val started = StartedApp(listOf("Morning Light" to "Aria Chen", "Night" to "Aria Chen"))
    private val screen = started.screen

    @After
    fun tearDown() = started.close()

    /** Taps the player's page area: from the cover to the lyrics, or (above the lyric [line], which seeks) back. */
    private fun switchPage(line: String? = null) {
        var node: SemanticsNode? = if (line == null) screen.cover() else screen.nodes().first { line in screen.labels(it) }
        var clicks = if (line == null) 1 else 2
        while (node != null && !(node.config.getOrNull(SemanticsActions.OnClick) != null && --clicks == 0)) node = node.parent
        screen.click(node!!)
    }

    @Test
    fun lyricsFromTheStandInFollowThePositionAndALineSeeks() {
        started.play("Morning Light")
        started.waitUntil("lyrics loaded") { started.player.uiState.value.lyricsState is LyricsState.Loaded }
        started.openFullPlayer("Aria Chen")
        started.pause()

        // The lyrics page lists every line; tapping one seeks to it.
        switchPage()
        for (line in listOf("Wake up to the light", "A brand new day")) screen.waitFor(line)
        screen.tap("A brand new day")
        started.waitUntil("seeked to the last line") { started.playback.positionMs in 2_000L..2_900L }

        // The cover page's preview shows the line at the position, then the one after it.
        switchPage("Wake up to the light")
        screen.waitFor("A brand new day")
        assertFalse(screen.allLabels().contains("Wake up to the light"))
        switchPage()
        screen.tap("Wake up to the light")
        started.waitUntil("seeked to the second line") { started.playback.positionMs in 1_000L..1_900L }
        switchPage("Wake up to the light")
        screen.waitFor("Wake up to the light")
        assertTrue(screen.allLabels().contains("A brand new day"))
    }

    @Test
    fun theLyricsOffsetMovesTheLinesAndIsKeptForTheSong() {
        started.play("Morning Light")
        started.waitUntil("lyrics loaded") { started.player.uiState.value.lyricsState is LyricsState.Loaded }
        started.openFullPlayer("Aria Chen")
        started.pause()
        switchPage()
        screen.tap("Wake up to the light")
        started.waitUntil("seeked to the second line") { started.playback.positionMs in 1_000L..1_900L }

        // One second earlier: the line at the position is the last one; back by half a second, it is not.
        screen.tap("提前")
        screen.tap("提前")
        screen.waitFor("歌词偏移 +1.0s")
        switchPage("Wake up to the light")
        screen.waitFor("A brand new day")
        assertFalse(screen.allLabels().contains("Wake up to the light"))
        switchPage()
        screen.tap("延后")
        screen.waitFor("歌词偏移 +0.5s")

        // The offset is saved for the song and comes back with it.
        screen.back()
        started.play("Night")
        started.waitUntil("offset of the other song") { started.player.uiState.value.lyricOffsetMs == 0L }
        started.pause()
        started.play("Morning Light")
        started.waitUntil("offset restored") { started.player.uiState.value.lyricOffsetMs == 500L }
    }

    @Test
    fun aChosenLyricCandidateBecomesTheSongsLyrics() {
        // With every lyrics source off the song has none; the search runs after LRCLIB is back on.
        val lyrics = started.app.lyricsRepository
        val sources = lyrics.remoteSource.value
        runBlocking { lyrics.setApiSettings(sources.copy(lrclibEnabled = false, neteaseNativeEnabled = false, qqNativeEnabled = false)) }
        started.play("Night")
        started.waitUntil("no lyrics") { started.player.uiState.value.lyricsState == LyricsState.NotFound }
        started.openFullPlayer("Aria Chen")
        started.pause()
        switchPage()
        screen.waitFor("暂无歌词")
        runBlocking { lyrics.setApiSettings(sources) }

        screen.click(screen.nodes().first { "暂无歌词" in screen.labels(it) }.parent!!.children.last())
        screen.waitFor("选择歌词")
        // Still paused when the chosen lyrics come in: a playing lyrics list asks for a frame on
        // every frame, which Robolectric's looper runs without end.
        started.pause()
        screen.tapInSheet("Night Drive - Aria Chen")
        screen.waitFor("City lights pass by")
        val chosen = started.player.uiState.value.lyricsState as LyricsState.Loaded
        assertEquals(listOf("Night Drive", "City lights pass by"), chosen.lyrics.mainTrack.lines.map { it.text })
    }
}
