/*
 * Drives the app from its main activity through StartedApp's Screen, against the LocalServers
 * hosts, across the explore tab: the recommend page, the discover page and its sections, playlist
 * and chart details, search, and other platforms' tabs. Every test starts with openExplore, and
 * discover tests go on through openDiscover, which asserts that the page's sections are all
 * present. Playback checks poll started.playback's queue titles and index with waitUntil. Screen
 * checks poll allLabels. tearDown closes the app after each test.
 */
package com.dortenor.app

import app.playback3.SetPlayMode
import app.player.PlayMode
import com.dortenor.app.data.source.provider.OnlinePlatform
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.LocalServers

/** The explore tab from the start, against the stand-in: its pages, sections, playlists, search and platforms. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class ExploreFromStartTest {
    private val started = StartedApp()
    private val screen = started.screen

    @After
    fun tearDown() = started.close()

    /** Opens the explore tab on its recommend page, loaded; songs played from here repeat until skipped. */
    private fun openExplore() {
        // Set through the playback coordinator before any tap, so the index that awaitQueue
        // expects does not move on by itself while a test waits.
        started.app.playbackCoordinator.dispatchIntent(SetPlayMode(PlayMode.SINGLE))
        screen.tap("发现")
        // The first load may outlast Screen's default 10 s wait, so this wait allows 30 s. Waiting
        // for a daily song as well makes sure section content is in, not only headers.
        screen.waitFor("推荐歌单", 30_000)
        screen.waitFor("雨后")
    }

    /**
     * Titles and index must match in the same poll: the right queue at another index does not
     * pass.
     */
    private fun awaitQueue(titles: List<String>, index: Int) = started.waitUntil("queue $titles at $index") {
        started.playback.playlist.map { it.title } == titles && started.playback.index == index
    }

    @Test
    fun dailySongsPlayAndThePlayedSongIsKeptInTheLibrary() {
        openExplore()
        // Daily songs in full: a tapped one plays and is kept among the library's online songs.
        screen.tap("更多")
        screen.waitFor("每日推荐")
        assertTrue("晴天里的风" in screen.allLabels())
        screen.tap("雨后")
        started.waitUntil("雨后 playing") { started.playback.isPlaying && started.playback.song?.title == "雨后" }
        assertEquals("周末乐队", started.playback.song?.artist)
        // The library read is a suspend call, run blocking inside the polled condition. It passes
        // once any online song carries the played title.
        started.waitUntil("雨后 kept") { runBlocking { started.app.musicRepository.onlineSongs() }.values.any { it.title == "雨后" } }
    }

    @Test
    fun aRecommendedPlaylistOpensItsDetailWhoseSongsPlay() {
        openExplore()
        screen.tap("推荐歌单")
        screen.waitFor("Morning Pop")
        screen.tap("夜晚慢歌")
        screen.waitFor("播放全部")
        assertTrue(screen.allLabels().containsAll(listOf("安静的夜晚", "3 首", "月光小夜曲")))
        screen.tap("晴天里的风")
        // Tapping a song queues the whole playlist in order and starts at the tapped one, index 1
        // here. Play-all then starts the same queue at index 0.
        awaitQueue(listOf("月光小夜曲", "晴天里的风", "雨后"), 1)
        screen.tap("播放全部")
        awaitQueue(listOf("月光小夜曲", "晴天里的风", "雨后"), 0)
        screen.tap("返回")
        screen.waitFor("Morning Pop")
    }

    /** Opens the discover page: the toplists, the playlist square with its categories, the artists. */
    private fun openDiscover() {
        openExplore()
        screen.tap("发现")
        screen.waitFor("排行榜")
        // All of these labels must show at once: toplists, square playlists, category chips and
        // the artist square.
        assertTrue(screen.allLabels().containsAll(listOf("热歌榜", "新歌榜", "夜晚慢歌", "Morning Pop", "夜晚", "流行", "歌手广场", "林青")))
    }

    @Test
    fun theToplistsInFullOpenAChart() {
        openDiscover()
        screen.tap("排行榜")
        screen.waitFor("返回")
        screen.tap("热歌榜")
        screen.waitFor("播放全部")
        assertTrue(screen.allLabels().containsAll(listOf("QQ音乐热歌榜", "Morning Light", "Night Drive")))
        screen.tap("返回")
        // The first back closes the chart detail and the second closes the full toplist section,
        // returning to the discover page.
        screen.tap("返回")
        screen.waitFor("歌手广场")
    }

    @Test
    fun backClosesADetailThenASectionThenLeavesTheTab() {
        openDiscover()
        screen.tap("热歌榜")
        screen.waitFor("播放全部")
        screen.back()
        screen.waitFor("歌手广场")
        screen.tap("排行榜")
        screen.tap("新歌榜")
        screen.waitFor("播放全部")
        screen.back()
        // The toplist section shows its back control but no play-all button, which tells it apart
        // from both the chart detail and the discover page.
        started.waitUntil("the toplists section") { "返回" in screen.allLabels() && "播放全部" !in screen.allLabels() }
        screen.back()
        screen.waitFor("歌手广场")
        screen.back()
        // The last back leaves the explore tab. The label waited for is the library's empty
        // message.
        screen.waitFor("音乐库中还没有歌曲")
    }

    @Test
    fun aCategoryChipReloadsThePlaylistSquare() {
        openDiscover()
        screen.tap("流行")
        // The old category's playlist disappearing marks the reload. The full square section must
        // then hold the new category's playlist.
        started.waitUntil("the 流行 square") { "夜晚慢歌" !in screen.allLabels() }
        screen.tap("歌单广场")
        screen.waitFor("返回")
        assertTrue("Morning Pop" in screen.allLabels())
    }

    @Test
    fun theArtistSquareSearchesAnArtistsSongs() {
        openDiscover()
        screen.tap("歌手广场")
        screen.waitFor("Tom Hale")
        screen.tap("林青")
        screen.waitFor("晴天里的风")
        // Clearing the artist's song search brings back the artist list.
        screen.tap("清除")
        screen.waitFor("Tom Hale")
    }

    @Test
    fun theMvSquareListsThePlatformsMvs() {
        openDiscover()
        screen.waitFor("MV 广场")
        assertTrue(screen.allLabels().containsAll(listOf("Night Drive MV", "月光小夜曲 MV")))
    }

    @Test
    fun refreshTurnsThePlaylistSquareToItsNextPage() {
        openDiscover()
        // The next page lies past the stand-in's playlists: the toplists stand in for the square.
        screen.tap("刷新换批")
        // The next page lies past the servers' playlists, so the square shows the toplists
        // instead. The hot chart's title then appears twice, once in the toplists and once in the
        // square.
        started.waitUntil("the next page") { "Morning Pop" !in screen.allLabels() && screen.allLabels().count { it == "QQ音乐热歌榜" } == 2 }
    }

    @Test
    fun searchPlaysFromTheResultsAndRetriesAfterAFailure() {
        openExplore()
        // A blank query searches nothing.
        screen.tap("搜索")
        // A blank query must not enter search mode, so no clear button appears.
        assertFalse("清除" in screen.allLabels())

        // A platform that is down finds nothing; "retry" searches again once it is back.
        LocalServers.fail("u.y.qq.com")
        // The failing search runs inside try, so the host is recovered even if the wait times out.
        // The retry tap comes only after recovery.
        try {
            screen.type("搜索在线歌曲", "  林青 ")
            screen.tap("搜索")
            screen.waitFor("未找到相关歌曲")
        } finally {
            LocalServers.recover("u.y.qq.com")
        }
        screen.tap("重试")
        screen.waitFor("晴天里的风")
        screen.tap("晴天里的风")
        // The search results become the queue in result order, with the tapped song at index 1.
        awaitQueue(listOf("月光小夜曲", "晴天里的风"), 1)
        screen.tap("清除")
        screen.waitFor("每日推荐")
    }

    @Test
    fun eachEnabledPlatformHasItsTabAndCharts() {
        openExplore()
        screen.type("搜索在线歌曲", "林青")
        screen.tap("搜索")
        screen.waitFor("晴天里的风")
        for (platform in listOf(OnlinePlatform.NETEASE, OnlinePlatform.BILIBILI, OnlinePlatform.YOUTUBE)) {
            // The platforms are enabled through the account manager, not the screen, and their
            // tabs must still appear. The test waits on the last of them.
            started.app.accountManager.setPlatformEnabled(platform, true)
        }
        screen.waitFor("YouTube")
        // Another platform drops the search and shows its own content.
        screen.tap("网易云")
        screen.waitFor("网易云热歌榜")
        // Switching platform drops the search, so the clear button is gone.
        assertFalse("清除" in screen.allLabels())
        screen.tap("哔哩哔哩")
        screen.waitFor("B站音乐区热门榜")
        screen.tap("YouTube")
        screen.waitFor("YouTube 全球流行金曲榜")
        screen.tap("QQ音乐")
        screen.waitFor("夜晚慢歌")
    }
}
