/*
 * Checks the library's order by when songs came in, and that deleted songs stay deleted, starting
 * from three launcher songs. JUnit makes a new instance per test, so the started and screen fields
 * give each test a fresh app, and tearDown closes it afterwards. importTwoNewestFirst brings in
 * two tones with one pick and sorts by 最近添加, and both tests start from that state.
 */
package com.dortenor.app

import app.playback.PlaybackHarness
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The library's songs by when they came in, and the delete of imported ones, from the start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class LibraryFromStartTest {
    private val started = StartedApp(listOf("晴天" to "周杰伦", "稻香" to "周杰伦", "后来" to "刘若英"))
    private val screen = started.screen

    @After
    fun tearDown() = started.close()

    /**
     * Keeps only the known song names, in screen order, so assertions compare order without other
     * labels getting in the way.
     */
    private fun titles() = screen.allLabels().filter { it in listOf("晴天", "稻香", "后来", "tone-a", "tone-b", "link1") }

    /** Imports tone-a and tone-b in one pick and sorts the library by 最近添加. */
    private fun importTwoNewestFirst() {
        screen.waitFor("晴天")
        screen.tap("更多")
        screen.tap("导入文件夹")
        started.pick(listOf(PlaybackHarness.makeWav("tone-a.wav", 5.0), PlaybackHarness.makeWav("tone-b.wav", 5.0)))
        screen.waitFor("tone-a")
        screen.tap("排序")
        screen.tap("最近添加")
    }

    @Test
    fun recentlyAddedListsTheImportedSongsFirstThenMediaStoresNewestFirst() {
        importTwoNewestFirst()
        // The launcher's songs were added a day apart in list order.
        assertEquals(listOf("tone-b", "tone-a", "后来", "稻香", "晴天"), titles())
    }

    @Test
    fun deletedImportedSongsStayGoneAfterARefreshAndAnOnlineOneLeavesTheRecentList() {
        importTwoNewestFirst()
        // Newest first, the first options button belongs to tone-b. The first 删除 is the menu item,
        // and the second is tapped in what it opens.
        screen.tap("更多选项")
        screen.tap("删除")
        screen.tap("删除")
        started.waitUntil("tone-b deleted") { "tone-b" !in titles() }
        // Holding tone-a starts a selection, tapping 后来 adds it, and one 删除 removes both.
        screen.hold("tone-a")
        screen.tap("后来")
        screen.tap("删除")
        started.waitUntil("the selection deleted") { titles() == listOf("稻香", "晴天") }
        screen.tap("更多")
        screen.tap("刷新")
        // The pause lets the refresh finish, so a deleted song that came back would be listed.
        screen.pass(1000)
        assertEquals(listOf("稻香", "晴天"), titles())

        screen.tap("更多")
        screen.tap("加载歌曲链接")
        screen.type("歌曲链接", "https://music.example/song/link1")
        screen.tap("解析并绑定")
        screen.tap("最近播放")
        screen.waitFor("link1")
        screen.tap("更多选项")
        screen.tap("删除")
        screen.tap("删除")
        started.waitUntil("link1 removed") { "link1" !in titles() }
        // Besides the screen, the online song must also be gone from the repository.
        assertTrue(runBlocking { started.app.musicRepository.onlineSongs() }.isEmpty())
    }
}
