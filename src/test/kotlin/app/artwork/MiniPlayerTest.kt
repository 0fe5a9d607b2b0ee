package app.artwork

import androidx.compose.ui.semantics.SemanticsActions
import app.player.PlayerTestScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The mini player (animatedPanel -> progressCard -> TrackHeaderLambda) while the full player is collapsed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp-mdpi")
class MiniPlayerTest {
    @Test
    fun showsTheSongOpensThePlayerOrQueueAndControlsPlayback() {
        val calls = mutableListOf<String>()
        val state = PlayerTestScreen.state().copy(isFullPlayerExpanded = false)
        val screen = PlayerTestScreen {
            animatedPanel(state, { calls += "expand" }, { calls += "queue" }, { calls += "seek $it" }, { calls += "toggle" }, { calls += "next" })
        }
        try {
            assertTrue(screen.has("晴天测试"))
            assertTrue(screen.has("测试歌手"))
            screen.tap("晴天测试")
            // The cover and texts are one clickable row, the leftmost; a long press opens the queue.
            screen.clickablesBelow(0f).minBy { it.boundsInRoot.left }.config[SemanticsActions.OnLongClick].action!!.invoke()
            // The play button shows pause while the song plays; the next button is the last one.
            screen.tap("暂停")
            screen.click(screen.clickablesBelow(0f).maxBy { it.boundsInRoot.left })
            assertEquals(listOf("expand", "queue", "toggle", "next"), calls)
        } finally {
            screen.close()
        }
    }
}
