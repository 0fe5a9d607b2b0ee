package com.dortenor.app

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The explore tab from the start: the platform's sections load from the stand-in and a song plays. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class ExploreFromStartTest {
    private val started = StartedApp()
    private val screen = started.screen

    @After
    fun tearDown() = started.close()

    @Test
    fun dailySongPlaysFromTheExploreTab() {
        screen.tap("发现")
        screen.waitFor("推荐歌单")
        screen.waitFor("雨后")
        screen.tap("雨后")
        started.waitUntil("雨后 playing") { started.playback.isPlaying }
        assertEquals("周末乐队", started.playback.song?.artist)
    }
}
