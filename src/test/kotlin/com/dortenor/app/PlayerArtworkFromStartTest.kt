package com.dortenor.app

import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The full player's cover from the start: a song without one gets the stand-in's cover saved; the cover style switches. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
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
        // Loaded, the image is wider than the 58 dp note icon that stands in meanwhile.
        val icon = 58 * screen.activity.resources.displayMetrics.density
        started.waitUntil("the cover loaded") { screen.cover().boundsInRoot.width > icon }
        val vinyl = screen.cover().boundsInRoot.width
        screen.click(started.transport()[5])
        // The square cover loads its image anew.
        started.waitUntil("the square cover") { screen.cover().boundsInRoot.width > vinyl }
        screen.click(started.transport()[5])
        started.waitUntil("the vinyl again") { screen.cover().boundsInRoot.width == vinyl }
    }
}
