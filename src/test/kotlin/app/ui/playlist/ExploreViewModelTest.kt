/*
 * Drives OnlineMusicViewModel, built from OnlineTestGraph's provider and account managers, against
 * the LocalServers hosts and checks its uiState. The tests cover the home load, a failed playlist
 * detail and a platform outage. Each test waits for the home load first, then acts and polls the
 * state through waitFor.
 */
package app.ui.playlist

import android.os.Looper
import com.dortenor.app.data.source.provider.OnlinePlatform
import com.dortenor.app.data.source.provider.OnlinePlaylist
import com.dortenor.app.data.source.provider.OnlineTestGraph
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.LocalServers
import java.time.Duration

/** The explore view model and its loaders against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class ExploreViewModelTest {
    private val viewModel = OnlineMusicViewModel(OnlineTestGraph.providerManager(), OnlineTestGraph.accountManager())
    private val state get() = viewModel.uiState.value

    /**
     * Makes up to 200 tries, each idling the main looper for 50 ms of its clock and sleeping 20 ms
     * of real time so background loaders can finish. It then fails with the current state in the
     * message.
     */
    private fun waitFor(what: String, ready: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (ready()) return
            Thread.sleep(20)
        }
        error("timed out waiting for $what: $state")
    }

    private fun loaded() = waitFor("home") { !state.isLoading && state.toplists.isNotEmpty() }

    /** The MV square loads with the home sections, though no screen shows it. */
    @Test
    fun homeLoadFillsTheMvSquare() {
        loaded()
        assertEquals(listOf("Night Drive MV", "月光小夜曲 MV"), state.mvList.map { it.title })
    }

    @Test
    fun aPlaylistThePlatformDoesNotKnowLeavesNoDetailAndSaysSo() {
        loaded()
        // An id the servers do not know: the detail load must end with an error message and leave
        // no selected detail.
        viewModel.openPlaylist(OnlinePlaylist("999999", OnlinePlatform.QQ, "missing"))
        waitFor("failed detail") { !state.isLoadingDetail && state.errorMessage != null }
        assertNull(state.selectedPlaylistDetail)
    }

    @Test
    fun aPlatformThatFailsLeavesItsSectionsEmpty() {
        loaded()
        // Both hosts fail, so the category reload gets nothing and the square must end empty. The
        // finally block recovers them, so later tests see working servers even if the wait times
        // out.
        LocalServers.fail("u.y.qq.com")
        LocalServers.fail("c.y.qq.com")
        try {
            viewModel.selectPlaylistCategory("136")
            waitFor("square cleared") { state.squarePlaylists.isEmpty() }
        } finally {
            LocalServers.recover("u.y.qq.com")
            LocalServers.recover("c.y.qq.com")
        }
    }
}
