package com.dortenor.app

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.ClipData
import android.content.ContentValues
import android.content.pm.PackageManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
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
import java.io.File

/**
 * The app as a device runs it, for the tests that start from MainActivity: the stand-in servers,
 * MediaStore (the fake provider) holding [songs] (title to artist; each a tone of [seconds]), the audio
 * permission granted (unless not [grant]: the app asks for it), no all-files access (as after an
 * install), and MusicService (injected from DortenorApp) bound for MediaController.
 */
class StartedApp(songs: List<Pair<String, String>> = emptyList(), grant: Boolean = true, seconds: Int = 60) {
    val app = RuntimeEnvironment.getApplication() as DortenorApp
    val media: FakeMediaStoreProvider = Robolectric.setupContentProvider(FakeMediaStoreProvider::class.java, "media")
    private val service: ServiceController<MusicService> = Robolectric.buildService(MusicService::class.java)
    private lateinit var activity: ActivityController<MainActivity>
    private val main: Screen
    /** MainActivity's screen, or that of the app's own activity it started ([follow]). */
    var screen: Screen
        private set
    private var opened: Pair<ActivityController<out Activity>, Intent>? = null

    init {
        standin.LocalServers.start()
        coil.Coil.reset() // Coil's image loader lives as long as the JVM; a started app gets its own
        // Added a day apart, the last one yesterday.
        val yesterday = System.currentTimeMillis() / 1000 - 86_400
        songs.forEachIndexed { i, (title, artist) ->
            media.addAudio(i + 1L, title, artist, PlaybackHarness.makeWav("song${i + 1}.wav", seconds.toDouble(), 440.0 + 110 * i), seconds * 1000L, "audio/wav",
                addedSec = yesterday - 86_400L * (songs.size - 1 - i))
        }
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        allFilesAccess(AppOpsManager.MODE_DEFAULT)
        val component = ComponentName(app, MusicService::class.java)
        shadowOf(app.packageManager).addServiceIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(MediaSessionService.SERVICE_INTERFACE))
        service.create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            component, service.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)),
        )
        Screen.freshHost()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = Screen(activity.get()).also { it.idle() }
        screen = main
    }

    /** All-files access is MANAGE_EXTERNAL_STORAGE's app op; MODE_DEFAULT with the permission not granted denies it. */
    private fun allFilesAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)

    /**
     * Runs the app's own activity that MainActivity started for a result as the system does: MainActivity
     * stops, the activity starts from the app's intent and [screen] shows it; once it has finished,
     * its result goes back and MainActivity comes back. The launcher calls it after each step.
     */
    fun follow() {
        opened?.takeIf { it.first.get().isFinishing }?.let { (done, intent) ->
            opened = null
            val result = shadowOf(done.get())
            done.pause().stop().destroy()
            screen = main
            activity.restart()
            shadowOf(main.activity).receiveResult(intent, result.resultCode, result.resultIntent)
            activity.resume()
            main.idle()
        }
        val started = shadowOf(main.activity).peekNextStartedActivityForResult()?.intent
        if (opened != null || started?.component?.packageName != app.packageName) return
        shadowOf(main.activity).nextStartedActivityForResult
        activity.pause().stop()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(started!!.component!!.className) as Class<out Activity>, started).setup()
        opened = controller to started
        screen = Screen(controller.get()).also { it.idle() }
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

    /**
     * Answers the system confirmation the app started last, else the all-files access page it opened
     * last, else its last permission request, as the system would.
     */
    fun answerPermission(allow: Boolean) {
        // The system's confirmation of a file delete the app started (the file is another app's) goes first.
        shadowOf(screen.activity).lastIntentSenderRequest?.takeIf { it !== answeredConfirmation }?.let { confirm ->
            answeredConfirmation = confirm
            if (allow) media.ownedByOthers.clear()
            (screen.activity as ComponentActivity).activityResultRegistry.dispatchResult(confirm.requestCode, if (allow) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
            return screen.idle()
        }
        // The settings page where the user turns all-files access on (or leaves it off) and comes back.
        if (generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull()?.action == Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION) {
            if (allow) allFilesAccess(AppOpsManager.MODE_ALLOWED)
            return screen.idle()
        }
        val request = shadowOf(screen.activity).lastRequestedPermission ?: error("the app asked for no permission")
        if (allow) shadowOf(app).grantPermissions(*request.requestedPermissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The answer comes back as the result of the request the activity started, which lets it ask again.
        val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { result })
        shadowOf(screen.activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer)
        screen.idle()
    }

    /**
     * Answers the document picker the app started with [files] (none cancels it). Each is put in
     * MediaStore as a file that is no music (the library scan skips it), so the picked uri serves it.
     */
    fun pick(files: List<File>) {
        val request = shadowOf(screen.activity).nextStartedActivityForResult ?: error("no picker open")
        val uris = files.map { f ->
            media.addAudio(1000L + pickedCount++, f.nameWithoutExtension, "", f, 0, "audio/${f.extension}")
                .also { media.update(it, ContentValues().apply { put("is_music", 0) }, null, null) }
        }
        val answer = Intent().setData(uris.firstOrNull())
        uris.drop(1).forEach { uri -> answer.clipData?.addItem(ClipData.Item(uri)) ?: answer.setClipData(ClipData.newRawUri(null, uri)) }
        shadowOf(screen.activity).receiveResult(request.intent, if (uris.isEmpty()) Activity.RESULT_CANCELED else Activity.RESULT_OK, answer)
        screen.idle()
    }

    private var pickedCount = 0
    private var answeredConfirmation: Any? = null

    /** Presses the media notification's button titled [title]: its intent reaches MusicService as the system delivers it. */
    fun pressNotification(title: String) {
        // The notification shown now (a paused player's is no longer the foreground one).
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.lastOrNull()
        val actions = shown?.actions.orEmpty()
        val action = actions.firstOrNull { it.title.toString() == title } ?: error("no notification button $title: ${actions.map { it.title }}")
        service.get().onStartCommand(shadowOf(action.actionIntent).savedIntent, 0, 1)
        screen.idle()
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
