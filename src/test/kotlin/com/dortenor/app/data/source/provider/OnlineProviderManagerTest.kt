/*
 * Exercises the provider manager end to end against local HTTP servers that answer the platform
 * hosts from a fixed catalog, so every expected title, id and count here comes from that catalog.
 * Each test runs on a fresh manager from OnlineTestGraph. The tests cover single-platform and
 * combined search, toplists and playlist detail, QQ explore sections, lyrics and stream
 * resolution. The failure test flips a host switch kept in system properties, so it must undo it
 * in finally or later tests in the same JVM would see QQ down.
 */
package com.dortenor.app.data.source.provider

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.LocalServers

@RunWith(RobolectricTestRunner::class)
class OnlineProviderManagerTest {
    private val manager = OnlineTestGraph.providerManager()

    @Test
    fun searchForPlatformFindsTheSongOnThatPlatform() = runBlocking {
        val netease = manager.searchForPlatform(OnlinePlatform.NETEASE, "aria")
        assertEquals(listOf("Morning Light", "Night Drive"), netease.map { it.title })
        assertEquals("online://netease/1901002?free=1", netease[0].filePath)
        assertEquals(187_000L, netease[0].durationMs)

        val qq = manager.searchForPlatform(OnlinePlatform.QQ, "林青")
        assertEquals(listOf("online://qq/001MoonQQ01?free=1", "online://qq/003SunnQQ03"), qq.map { it.filePath })
        // A whitespace-only keyword gives an empty list rather than an exception.
        assertTrue(manager.searchForPlatform(OnlinePlatform.QQ, "   ").isEmpty())
    }

    @Test
    fun searchAllKeepsSourceOrderAndSurvivesAFailingPlatform() = runBlocking {
        val all = manager.searchAll("月光")
        assertEquals(listOf("netease", "qq", "bilibili", "ytmusic"), all.map { it.filePath.removePrefix("online://").substringBefore("/") })
        // Index 2 is Bilibili's result because the line above proves each of the four platforms
        // returns exactly one match.
        assertEquals("月光小夜曲", all[2].title) // Bilibili's <em> marks are stripped

        // fail() makes every request to this host answer 503. searchAll must still return the
        // other three platforms' results and drop only QQ's.
        LocalServers.fail("u.y.qq.com")
        try {
            val withoutQq = manager.searchAll("月光")
            assertEquals(listOf("netease", "bilibili", "ytmusic"), withoutQq.map { it.filePath.removePrefix("online://").substringBefore("/") })
            // The single-platform search turns the 503 into an empty list, not an exception.
            assertTrue(manager.searchForPlatform(OnlinePlatform.QQ, "月光").isEmpty())
        } finally {
            // The failing set lives in system properties, so it outlives this test and its
            // sandbox; without recover here, later QQ calls would keep failing.
            LocalServers.recover("u.y.qq.com")
        }
    }

    @Test
    fun toplistsAndTheirDetail() = runBlocking {
        val qqTop = manager.fetchPlaylistsForPlatform(OnlinePlatform.QQ)
        assertEquals(listOf("26" to "热歌榜", "27" to "新歌榜"), qqTop.map { it.id to it.title })
        // The first toplist reports 3 tracks, matching the three songs its detail returns below.
        assertEquals(3, qqTop[0].trackCount)

        val detail = manager.fetchPlaylistDetail(qqTop[0])!!
        assertEquals(listOf("月光小夜曲", "Morning Light", "Night Drive"), detail.songs.map { it.title })

        val neteaseTop = manager.fetchPlaylistsForPlatform(OnlinePlatform.NETEASE).first()
        val neteaseDetail = manager.fetchPlaylistDetail(neteaseTop)!!
        assertEquals("网易云热歌榜", neteaseDetail.playlist.title)
        assertEquals(4, neteaseDetail.songs.size)
        assertEquals("online://netease/1901001", neteaseDetail.songs[0].filePath)

        val bili = manager.fetchPlaylistDetail(manager.fetchPlaylistsForPlatform(OnlinePlatform.BILIBILI).single())!!
        // Bilibili's count is checked against the songs actually fetched rather than a fixed
        // number; single() also asserts that Bilibili and YouTube each expose exactly one list.
        assertEquals(bili.songs.size, bili.playlist.trackCount)
        val trending = manager.fetchPlaylistDetail(manager.fetchPlaylistsForPlatform(OnlinePlatform.YOUTUBE).single())!!
        assertEquals(listOf("online://ytmusic/ytMoon00001", "online://ytmusic/ytMorn00002", "online://ytmusic/ytRive00004", "online://ytmusic/ytNigh00005"),
            trending.songs.map { it.filePath })
    }

    @Test
    fun playlistCategoriesSquareRecommendationsAndDetail() = runBlocking {
        // The square with no category returns both lists; categoryId "165" narrows it to one; page
        // 2 with pageSize 1 gives the second of the two.
        assertEquals(listOf("全部", "夜晚", "流行"), manager.fetchPlaylistCategories(OnlinePlatform.QQ).map { it.name })
        assertEquals(listOf("夜晚慢歌"), manager.fetchPlaylistSquare(OnlinePlatform.QQ, categoryId = "165").map { it.title })
        assertEquals(listOf("夜晚慢歌", "Morning Pop"), manager.fetchPlaylistSquare(OnlinePlatform.QQ).map { it.title })
        assertEquals(listOf("Morning Pop"), manager.fetchPlaylistSquare(OnlinePlatform.QQ, page = 2, pageSize = 1).map { it.title })

        val recommended = manager.fetchRecommendPlaylists(OnlinePlatform.QQ)
        assertEquals(listOf("7011001", "7011002"), recommended.map { it.id })

        val detail = manager.fetchPlaylistDetail(recommended[0])!!
        assertEquals("小林", detail.playlist.creator)
        assertEquals(listOf("月光小夜曲", "晴天里的风", "雨后"), detail.songs.map { it.title })
        // copy changes only the id, so an unknown id on an otherwise valid playlist gives null
        // rather than an empty detail.
        assertNull(manager.fetchPlaylistDetail(recommended[0].copy(id = "99999999")))
    }

    @Test
    fun qqExploreSections() = runBlocking {
        // Not logged in: the daily songs fall back to toplist 27.
        assertEquals(listOf("雨后", "晴天里的风"), manager.fetchDailySongs(OnlinePlatform.QQ).map { it.title })
        // num sets how many FM songs come back: asking for 3 returns 3.
        assertEquals(3, manager.fetchPrivateFm(OnlinePlatform.QQ, num = 3).size)
        assertEquals(listOf("Aria Chen", "Tom Hale"), manager.fetchArtistSquare(OnlinePlatform.QQ, area = "5").map { it.name })
        // Adding sex to area 5 narrows the artist list from two names to one.
        assertEquals(listOf("Tom Hale"), manager.fetchArtistSquare(OnlinePlatform.QQ, area = "5", sex = "0").map { it.name })
        assertEquals(listOf("online://qq/mv0000001", "online://qq/mv0000002"), manager.fetchMvSquare(OnlinePlatform.QQ).map { it.filePath })
        // Without a logged-in account the user's created playlists are empty rather than an error;
        // OnlineAccountManagerTest covers the logged-in case.
        assertTrue(manager.fetchUserCreatedPlaylists(OnlinePlatform.QQ).isEmpty())
    }

    @Test
    fun lyricsFromAProvider() = runBlocking {
        val netease = manager.fetchLyrics("online://netease/1901001?free=1")!!
        // NetEase lyrics put the translated line right after the original, under the same
        // timestamp.
        assertTrue(netease.contains("[00:01.00]月光洒在窗前\n[00:01.00] Moonlight on the window"))
        val qq = manager.fetchLyrics("online://qq/002MornQQ02")!!
        assertTrue(qq.startsWith("[00:00.00]Morning Light"))
        // QQ's word-timed QRC form becomes line-timed LRC.
        assertEquals("[00:00.00]Night Drive\n[00:01.00]City lights pass by", manager.fetchLyrics("online://qq/005NighQQ05"))
        // Bilibili yields no lyrics, so the call returns null.
        assertNull(manager.fetchLyrics("online://bilibili/BV1Moon00001"))
    }

    @Test
    fun streamsOfEachPlatform() = runBlocking {
        assertEquals("http://m701.music.126.net/audio/tone-a.ogg", manager.resolveStream("online://netease/1901001?free=1")!!.url)
        assertEquals("http://ws.stream.qqmusic.qq.com/audio/tone-b.ogg", manager.resolveStream("online://qq/002MornQQ02")!!.url)
        // A paid QQ song gets no vkey link.
        assertNull(manager.resolveStream("online://qq/003SunnQQ03"))
        val bili = manager.resolveStream("online://bilibili/BV1Moon00001")!!
        // Bilibili's stream also reports a quality alongside its URL.
        assertEquals("https://upos-sz-mirrorcos.bilivideo.com/audio/tone-a.ogg" to "192k", bili.url to bili.quality)
        assertNotNull(manager.resolveStream("online://ytmusic/ytRive00004"))
        // This NetEase id resolves to null rather than throwing.
        assertNull(manager.resolveStream("online://netease/424242"))
    }
}
