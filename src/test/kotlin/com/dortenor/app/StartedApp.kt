package com.dortenor.app

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.media3.session.MediaSessionService
import app.playback.PlaybackHarness
import app.playback3.Pause
import com.dortenor.app.service.MusicService
import fakes.FakeMediaStoreProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

/**
 * The app as a device runs it, for the tests that start from MainActivity: the stand-in servers,
 * MediaStore (the fake provider) holding [songs] (title to artist; each a one-minute tone), the audio
 * permission granted, and MusicService (injected from DortenorApp) bound for MediaController.
 */
class StartedApp(songs: List<Pair<String, String>> = emptyList()) {
    val app = RuntimeEnvironment.getApplication() as DortenorApp
    val media: FakeMediaStoreProvider = Robolectric.setupContentProvider(FakeMediaStoreProvider::class.java, "media")
    private val service: ServiceController<MusicService> = Robolectric.buildService(MusicService::class.java)
    private lateinit var activity: ActivityController<MainActivity>
    val screen: Screen

    init {
        standin.LocalServers.start()
        coil.Coil.reset() // Coil's image loader lives as long as the JVM; a started app gets its own
        songs.forEachIndexed { i, (title, artist) ->
            media.addAudio(i + 1L, title, artist, PlaybackHarness.makeWav("song${i + 1}.wav", 60.0, 440.0 + 110 * i), 60_000, "audio/wav")
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val component = ComponentName(app, MusicService::class.java)
        shadowOf(app.packageManager).addServiceIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(MediaSessionService.SERVICE_INTERFACE))
        service.create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            component, service.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)),
        )
        Screen.freshFrameClock()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        screen = Screen(activity.get()).also { it.idle() }
    }

    /** The playback state as the coordinator holds it. */
    val playback get() = app.playbackCoordinator.state.value

    /** Waits (real time) until [done] holds. */
    fun waitUntil(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) error("timed out waiting for $what: $playback\n${screen.dump()}")
            screen.pass(70)
        }
    }

    fun close() {
        // Paused first: a screen that outlives the test must not keep a playing state (the lyrics
        // list's position loop asks for a frame on every frame while playing).
        app.playbackCoordinator.dispatchIntent(Pause)
        screen.pass(200)
        PlaybackHarness.stopScopes(app.playbackEngine, app.playbackCoordinator)
        activity.pause().stop().destroy()
        app.controllerHolder.controller?.release()
        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
