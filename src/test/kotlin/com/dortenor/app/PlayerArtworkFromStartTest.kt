package com.dortenor.app

import android.graphics.Bitmap
import android.graphics.Canvas
import app.playback3.SetPlayMode
import app.player.PlayMode
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.LocalServers
import java.io.File

/** The player's covers from the start: a song without one gets the stand-in's cover saved; the cover style switches; online covers through Coil, also on an explore playlist card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // draws the covers, so a test can see them
class PlayerArtworkFromStartTest {
    private val started = StartedApp(listOf("Morning Light" to "Aria Chen"))
    private val screen = started.screen

    @After
    fun tearDown() = started.close()

    @Test
    fun aFoundCoverIsSavedAndShownAndTheStyleSwitches() {
        started.play("Morning Light")
        // The library song has no cover: CoverImageSaveJob finds the catalog's on the stand-in
        // platforms and saves it in the cover cache, and the player shows that file.
        started.waitUntil("the cover saved") { started.player.uiState.value.currentSong?.albumArtUri != null }
        val saved = File(started.player.uiState.value.currentSong!!.albumArtUri!!.path!!)
        assertEquals(File(started.app.cacheDir, "covers"), saved.parentFile)
        assertArrayEquals(File("stubs/data/cover.png").readBytes(), saved.readBytes())
        started.openFullPlayer("Aria Chen")

        // The album button switches the vinyl (a disc with the cover inside) to the square cover and back.
        started.waitUntil("the cover loaded") { screen.showsCover("专辑封面") }
        val vinyl = screen.cover().boundsInRoot.width
        screen.click(started.transport()[5])
        // The square cover loads its image anew; it is as high as it is wide.
        started.waitUntil("the square cover") { screen.cover().boundsInRoot.let { it.width > vinyl && it.width == it.height } }
        screen.click(started.transport()[5])
        started.waitUntil("the vinyl again") { screen.cover().boundsInRoot.width == vinyl }
    }

    /**
     * An online song's cover comes over HTTPS from the stand-in through Coil into the mini and full
     * player; while the cover hosts fail, both show the note placeholder.
     */
    @Test
    fun onlineCoversShowThroughCoilAndAMissingOneShowsThePlaceholder() {
        val hosts = listOf("y.gtimg.cn", "p1.music.126.net", "i0.hdslb.com", "imge.kugou.com", "img4.kuwo.cn", "i.ytimg.com")
        hosts.forEach(LocalServers::fail)
        started.app.playbackCoordinator.dispatchIntent(SetPlayMode(PlayMode.SINGLE))
        screen.tap("发现")
        screen.waitFor("雨后", 30_000)
        screen.tap("雨后")
        started.waitUntil("雨后 playing") { started.playback.isPlaying && started.playback.song?.title == "雨后" }
        assertTrue(started.player.uiState.value.currentSong?.albumArtUri.toString().startsWith("https://"))
        fun miniWidth() = screen.nodes().filter { "默认封面" in screen.labels(it) }.maxOf { it.boundsInRoot.width }
        fun openFullPlayer() = screen.tap("默认封面").also { screen.waitFor("收起播放器") }.also { screen.pass(1500) }
        screen.pass(2000)
        val note = miniWidth()
        assertFalse(screen.showsCover("默认封面"))
        openFullPlayer()
        assertFalse(screen.showsCover("专辑封面"))

        // Served again, the mini player (composed anew) loads the cover; the full player shows it too.
        hosts.forEach(LocalServers::recover)
        screen.tap("收起播放器")
        started.waitUntil("the mini player's cover") { screen.showsCover("默认封面") }
        assertTrue(miniWidth() > note)
        openFullPlayer()
        started.waitUntil("the full player's cover") { screen.showsCover("专辑封面") }
    }

    /** An explore playlist card (the first commit's, ScreenContentLambda 5) shows its cover from the stand-in through CoverImage. */
    @Test
    fun anExplorePlaylistCardShowsItsCover() {
        screen.tap("发现")
        screen.waitFor("夜晚慢歌", 30_000)
        started.waitUntil("the card's cover") { screen.showsCover("夜晚慢歌") }
    }
}

/** Whether the widest node showing [label] has the stand-in's cover (stubs/data/cover.png, one colour) drawn at its centre. */
private fun Screen.showsCover(label: String): Boolean {
    val centre = nodes().filter { label in labels(it) }.maxByOrNull { it.boundsInRoot.width }?.boundsInRoot?.center ?: return false
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap.getPixel(centre.x.toInt(), centre.y.toInt()) == 0xff5a78c8.toInt()
}
