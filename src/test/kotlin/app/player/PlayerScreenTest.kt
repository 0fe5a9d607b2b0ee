package app.player

import androidx.compose.runtime.mutableStateOf
import androidx.core.view.WindowCompat
import lyrics.LyricProvider
import lyrics.LyricsCandidate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The full player (PlayerUi.kt playerScreen) with a song loaded, driven through its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp-mdpi")
class PlayerScreenTest {
    private val calls = mutableListOf<String>()
    private val state = mutableStateOf(PlayerTestScreen.state())
    private val shown = mutableStateOf(true)

    private val screens = mutableListOf<PlayerTestScreen>()

    @After
    fun tearDown() = screens.forEach { it.close() }

    private fun open(): PlayerTestScreen = PlayerTestScreen {
        if (shown.value) playerScreen(
            state = state.value,
            onCollapse = { calls += "collapse" },
            onSeek = { calls += "seek $it" },
            onCyclePlayMode = { calls += "mode" },
            onPrevious = { calls += "previous" },
            onTogglePlayPause = { calls += "toggle" },
            onNext = { calls += "next" },
            onSearchLyrics = { calls += "search" },
            onSelectLyricCandidate = { calls += "select ${it.id}" },
            onDismissLyricCandidateSheet = { calls += "dismiss candidates" },
            onPlayFromQueue = { list, index -> calls += "play ${list[index].title}" },
            onRemoveFromQueue = { calls += "remove $it" },
            onClearQueue = { calls += "clear" },
            onStartSleepTimer = { calls += "timer $it" },
            onAdjustLyricOffset = { calls += "offset $it" },
            onConsumePlaybackError = { calls += "error shown" },
            songs = listOf(PlayerTestScreen.song()),
            modifier = androidx.compose.ui.Modifier,
        )
    }.also { screens += it }

    /** The five transport buttons and the three action buttons under the time labels. */
    private fun PlayerTestScreen.buttons() = clickablesBelow(node("3:00").boundsInRoot.bottom)

    @Test
    fun showsSongWithArtworkAndTimesAndCollapses() {
        val screen = open()
        assertTrue(screen.has("晴天测试"))
        assertTrue(screen.has("测试歌手"))
        assertTrue(screen.has("专辑封面"))
        assertTrue(screen.has("0:30"))
        assertTrue(screen.has("3:00"))
        screen.tap("收起播放器")
        assertEquals(listOf("collapse"), calls)
    }

    @Test
    fun transportButtonsAndPlayModeCallTheirActions() {
        val screen = open()
        val buttons = screen.buttons()
        assertEquals(8, buttons.size)
        buttons.take(4).forEach { screen.click(it) }
        assertEquals(listOf("mode", "previous", "toggle", "next"), calls)
    }

    @Test
    fun draggingTheProgressBarSeeksOnRelease() {
        val screen = open()
        val label = screen.node("0:30").boundsInRoot
        val right = screen.node("3:00").boundsInRoot.right
        // The bar is the 32 dp canvas right above the time labels, as wide as the labels' row.
        val y = label.top - 16f
        screen.drag(y, label.left + 10f, label.left + (right - label.left) / 2)
        assertEquals(1, calls.size)
        val seek = calls.single().removePrefix("seek ").toLong()
        assertTrue("seek to the middle, got $seek", seek in 85_000L..95_000L)
    }

    @Test
    fun queueSheetPlaysRemovesAndClears() {
        val other = PlayerTestScreen.song(2L, "第二首")
        state.value = state.value.copy(queue = listOf(PlayerTestScreen.song(), other))
        val screen = open()
        screen.click(screen.buttons()[4])
        assertTrue(screen.has("播放队列 (2)"))
        screen.tap("移除 第二首")
        assertEquals("remove 2", calls.last())
        screen.tap("第二首")
        assertEquals("play 第二首", calls.last())
        assertFalse(screen.has("播放队列"))
        screen.click(screen.buttons()[4])
        screen.tap("清空")
        assertEquals("clear", calls.last())
    }

    @Test
    fun sleepTimerSheetStartsWithAChosenPreset() {
        val screen = open()
        screen.click(screen.buttons()[6])
        assertTrue(screen.has("分钟后停止播放"))
        screen.tap("45分")
        screen.tap("开始")
        assertEquals(listOf("timer 45"), calls)
    }

    @Test
    fun songInfoSheetShowsTheSongsDetails() {
        val screen = open()
        screen.click(screen.buttons()[7])
        assertTrue(screen.has("歌曲信息"))
        assertTrue(screen.has("测试专辑"))
        assertTrue(screen.has("song.wav"))
    }

    @Test
    fun lyricsPageFollowsPlaybackAndSeeksOnALine() {
        state.value = state.value.copy(lyricsState = LyricsState.Loaded(PlayerTestScreen.lyrics()), isPlaying = false)
        val screen = open()
        // A tap on the cover area switches to the lyrics page.
        screen.tap("专辑封面")
        assertTrue(screen.has("第6行"))
        assertFalse(screen.has("第30行"))
        state.value = state.value.copy(progressMs = 150_000L)
        screen.idle(2_000)
        assertTrue("the list scrolls to line 30", screen.has("第30行"))
        assertFalse(screen.has("第6行"))
        screen.tap("第31行")
        assertEquals("seek 155000", calls.last())
    }

    @Test
    fun noLyricsOffersASearch() {
        val screen = open()
        screen.tap("专辑封面")
        assertTrue(screen.has("暂无歌词"))
        screen.click(screen.node("暂无歌词").parent!!.children.last())
        assertEquals(listOf("search"), calls)
    }

    @Test
    fun lyricCandidateSheetSelectsACandidate() {
        val candidate = LyricsCandidate("lrclib:7", LyricProvider.LRCLIB, "晴天测试", "测试歌手", null, 180_000L, true, "[00:01.00]a", emptyList())
        state.value = state.value.copy(lyricCandidates = listOf(candidate), showLyricCandidateSheet = true)
        val screen = open()
        assertTrue(screen.has("选择歌词"))
        screen.tap("晴天测试 - 测试歌手")
        assertEquals(listOf("select lrclib:7"), calls)
    }

    @Test
    fun albumButtonSwitchesBetweenVinylAndSquareCover() {
        // Without a cover the note icon stands in: 46.4 dp on the vinyl, 58 dp on the square cover.
        state.value = state.value.copy(currentSong = PlayerTestScreen.song(withCover = false))
        val screen = open()
        val vinyl = screen.node("专辑封面").boundsInRoot.width
        screen.click(screen.buttons()[5])
        val square = screen.node("专辑封面").boundsInRoot.width
        assertTrue("vinyl $vinyl < square $square", vinyl < square)
        screen.click(screen.buttons()[5])
        assertEquals(vinyl, screen.node("专辑封面").boundsInRoot.width)
    }

    @Test
    fun statusBarIconsFollowTheCoverColoursAndComeBack() {
        val screen = open()
        val window = screen.activity.window
        val bars = WindowCompat.getInsetsController(window, window.decorView)
        screen.idle(1_000)
        // The green cover gives a dark player: transparent bars with light icons (not "light bars").
        assertEquals(0, window.statusBarColor)
        assertFalse(bars.isAppearanceLightStatusBars || bars.isAppearanceLightNavigationBars)
        // Leaving the player puts back the light theme's dark icons.
        shown.value = false
        screen.idle()
        assertTrue(bars.isAppearanceLightStatusBars && bars.isAppearanceLightNavigationBars)
    }
}
