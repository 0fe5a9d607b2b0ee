package app.ui.playlist

import android.os.Looper
import com.dortenor.app.data.source.provider.OnlinePlatform
import com.dortenor.app.data.source.provider.OnlinePlaylist
import com.dortenor.app.data.source.provider.OnlineTestGraph
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

    private fun waitFor(what: String, ready: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (ready()) return
            Thread.sleep(20)
        }
        error("timed out waiting for $what: $state")
    }

    private fun loaded() = waitFor("home") { !state.isLoading && state.toplists.isNotEmpty() }

    @Test
    fun homeLoadFillsEveryQqSection() {
        loaded()
        assertEquals(OnlinePlatform.QQ, state.selectedPlatform)
        assertEquals(listOf("热歌榜", "新歌榜"), state.toplists.map { it.title })
        assertEquals(state.toplists, state.playlists)
        assertEquals(listOf("夜晚", "流行"), state.playlistCategories.map { it.name }.filter { it != "全部" })
        assertTrue(state.squarePlaylists.map { it.title }.containsAll(listOf("夜晚慢歌", "Morning Pop")))
        assertEquals(listOf("夜晚慢歌", "Morning Pop"), state.recommendPlaylists.map { it.title })
        assertEquals(listOf("雨后", "晴天里的风"), state.dailySongs.map { it.title })
        assertEquals(listOf("林青", "Aria Chen", "Tom Hale", "周末乐队"), state.artists.map { it.name })
        assertEquals(2, state.mvList.size)
        assertNull(state.errorMessage)
    }

    @Test
    fun platformSwitchAndCategorySelection() {
        loaded()
        viewModel.updateQuery("月光")
        viewModel.search("月光")
        waitFor("search") { state.hasSearched }
        // A new platform drops the search and loads its own charts; the square falls back to them.
        viewModel.selectPlatform(OnlinePlatform.NETEASE)
        assertEquals("", state.searchQuery)
        assertFalse(state.hasSearched)
        waitFor("netease") { state.toplists.firstOrNull()?.platform == OnlinePlatform.NETEASE && !state.isLoading }
        assertEquals(listOf("网易云热歌榜", "网易云新歌榜"), state.toplists.take(2).map { it.title })
        assertTrue(state.artists.isEmpty())

        viewModel.selectPlatform(OnlinePlatform.QQ)
        waitFor("qq") { state.toplists.firstOrNull()?.platform == OnlinePlatform.QQ && !state.isLoading }
        viewModel.selectPlaylistCategory("165")
        assertEquals("165", state.selectedCategoryId)
        waitFor("square") { state.squarePlaylists.map { it.title } == listOf("夜晚慢歌") }
    }

    @Test
    fun searchTrimsIgnoresBlankAndReportsNoResultsAndFailure() {
        loaded()
        viewModel.search("   ")
        assertFalse(state.isSearching || state.hasSearched)

        viewModel.search("  林青 ")
        waitFor("search") { state.hasSearched && !state.isSearching }
        assertEquals(listOf("月光小夜曲", "晴天里的风"), state.searchResults.map { it.title })
        assertNull(state.searchError)

        viewModel.search("zzzz-nothing")
        waitFor("empty search") { state.searchError != null }
        assertEquals("未找到相关歌曲", state.searchError)

        viewModel.clearSearch()
        assertFalse(state.hasSearched)
        assertTrue(state.searchResults.isEmpty())
    }

    @Test
    fun openingAPlaylistLoadsItsSongsOrSaysItFailed() {
        loaded()
        viewModel.openPlaylist(state.toplists[0])
        waitFor("detail") { state.selectedPlaylistDetail != null }
        val songs = state.selectedPlaylistDetail!!.songs
        assertEquals(listOf("月光小夜曲", "Morning Light", "Night Drive"), songs.map { it.title })

        // A playlist the platform doesn't know leaves no detail and says so.
        viewModel.openPlaylist(OnlinePlaylist("999999", OnlinePlatform.QQ, "missing"))
        waitFor("failed detail") { !state.isLoadingDetail && state.errorMessage != null }
        assertNull(state.selectedPlaylistDetail)
    }

    @Test
    fun aPlatformThatFailsLeavesItsSectionsEmpty() {
        loaded()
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
