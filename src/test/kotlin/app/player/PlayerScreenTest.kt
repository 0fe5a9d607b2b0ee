/*
 * Hosts playerScreen in a PlayerTestScreen, feeding it a mutable PlayerUiState and recording each
 * callback as a short string. Tests change state or shown, idle the host so Compose recomposes and
 * lays out, then read the result from semantics labels or the window's inset controller. Every
 * screen opened is kept and closed after the test.
 */
package app.player

import androidx.compose.runtime.mutableStateOf
import androidx.core.view.WindowCompat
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
    /**
     * Each callback appends a line such as "seek 1000" or "play 晴天测试", so a test can tell which
     * action a tap sent.
     */
    private val calls = mutableListOf<String>()
    /**
     * The composable reads this, so assigning a copy recomposes the screen on the next idle.
     */
    private val state = mutableStateOf(PlayerTestScreen.state())
    /**
     * Setting it to false drops playerScreen from composition, which stands for leaving the
     * player.
     */
    private val shown = mutableStateOf(true)

    /**
     * Screens opened by a test; each is closed afterwards so its windows leave the window manager.
     */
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

    @Test
    fun lyricsPageScrollsToTheLineOfThePosition() {
        state.value = state.value.copy(lyricsState = LyricsState.Loaded(PlayerTestScreen.lyrics()), isPlaying = false)
        val screen = open()
        // A tap on the cover area switches to the lyrics page.
        screen.tap("专辑封面")
        assertTrue(screen.has("第6行"))
        assertFalse(screen.has("第30行"))
        state.value = state.value.copy(progressMs = 150_000L)
        // Two seconds of frames give the list's scroll time to settle before the labels are read.
        screen.idle(2_000)
        assertTrue("the list scrolls to line 30", screen.has("第30行"))
        assertFalse(screen.has("第6行"))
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
        // Idling lets the effects of leaving composition run before the bars are checked.
        screen.idle()
        assertTrue(bars.isAppearanceLightStatusBars && bars.isAppearanceLightNavigationBars)
    }
}
