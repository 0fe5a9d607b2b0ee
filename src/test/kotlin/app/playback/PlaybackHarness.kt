package app.playback

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import androidx.media3.session.MediaSessionService
import app.audio.AudioFocusController
import app.audio.ControllerHolder
import app.lyrics4.MediaRepository
import app.lyrics4.LrcLibLyricsRepository
import app.lyrics4.MusicRepositoryImpl
import app.lyrics4.PlaybackSettingsRepositoryImpl
import app.player.PlayerViewModel
import com.dortenor.app.data.local.DortenorDatabase
import search.CoverSearchService
import app.onlinesource.MusicSources
import com.dortenor.app.data.local.SettingsDataStore
import com.dortenor.app.data.source.provider.BilibiliSource
import com.dortenor.app.data.source.provider.NeteaseSource
import com.dortenor.app.data.source.provider.OnlineProviderManager
import com.dortenor.app.data.source.provider.OnlineTestGraph
import com.dortenor.app.data.source.provider.QQMusicSource
import com.dortenor.app.data.source.provider.YouTubeSource
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import app.lyrics4.PlaybackSettingsRepository
import app.playback2.PlaybackEngine
import com.dortenor.app.service.MusicService
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import androidx.lifecycle.viewModelScope
import lyrics.Song
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import playback2.PlayableResolver
import playback2.PrefetchManager
import playback2.SourceHealthManager
import playback2.StreamCache
import queue.QueueSnapshotStorage

/**
 * Builds the playback graph the way the program joins it (one PlaybackCoordinator shared by
 * MusicService and the view model; the engine reaches MusicService's session through a
 * MediaController) and drives Robolectric's main looper until a condition holds.
 */
class PlaybackHarness(
    val settings: PlaybackSettingsRepository = settings(),
    engineIo: kotlinx.coroutines.CoroutineDispatcher = Dispatchers.IO,
) {
    val app: Application = RuntimeEnvironment.getApplication()
    val component = ComponentName(app, MusicService::class.java)
    val streamCache = StreamCache()
    // The stand-in servers are started only by the test that plays an online song.
    val resolver = PlayableResolver(
        streamCache,
        OnlineProviderManager(NeteaseSource(), QQMusicSource(OnlineTestGraph.accountManager()), BilibiliSource(), YouTubeSource()),
    )
    val prefetchManager = PrefetchManager(resolver, Dispatchers.IO)
    val healthManager = SourceHealthManager(resolver, Dispatchers.IO)
    val snapshotStorage = QueueSnapshotStorage(app, Dispatchers.IO)
    val controllerHolder = ControllerHolder(app)
    val engine = PlaybackEngine(controllerHolder, resolver, prefetchManager, settings, engineIo, Dispatchers.Main)
    val coordinator = PlaybackCoordinator(engine, snapshotStorage, healthManager, MediaRepository(), Dispatchers.IO, Dispatchers.Main)
    val serviceController: ServiceController<MusicService> = Robolectric.buildService(MusicService::class.java)
    val service: MusicService get() = serviceController.get()
    val player get() = service.player
    val state get() = coordinator.state.value

    /** Creates MusicService with its injected fields and lets MediaController bind to it. */
    fun startService(): PlaybackHarness {
        val pm = shadowOf(app.packageManager)
        pm.addServiceIfNotPresent(component)
        pm.addIntentFilterForService(component, IntentFilter(MediaSessionService.SERVICE_INTERFACE))
        service.audioFocusManager = AudioFocusController(app)
        service.mediaRepository = MediaRepository()
        service.coordinator = coordinator
        service.playbackSettingsRepository = settings
        serviceController.create()
        val binder = service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component))
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
        return this
    }

    /** Ends the service (releasing its session and player), as the system does on shutdown. */
    fun close() {
        // Work left in the playback scopes would reconnect a controller on the next test's main looper.
        stopScopes(engine, coordinator)
        if (viewModel0.isInitialized()) viewModel.viewModelScope.cancel()
        controllerHolder.controller?.release()
        serviceController.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        if (dbLazy.isInitialized()) db.close()
    }

    /** Waits until the coordinator plays [songId] and the player has started it. */
    fun awaitPlaying(songId: Long): Boolean {
        val ok = runUntil { state.song?.id == songId && state.isPlaying && player.isPlaying && player.currentMediaItem?.mediaId == songId.toString() }
        if (!ok) println("awaitPlaying($songId) timed out: $state; player ${player.playbackState} playing=${player.isPlaying} item=${player.currentMediaItem?.mediaId} error=${player.playerError}")
        return ok
    }

    /** Next/Previous taps closer than 300 ms (wall clock) are dropped by the coordinator. */
    fun pastDebounce() = Thread.sleep(320)

    /** Idles the main looper in 20 ms steps (background threads get real time) until [done] or timeout. */
    fun runUntil(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            looper.idleFor(java.time.Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(5)
        }
        return done()
    }

    init {
        MusicSources(resolver.providerManager)
    }

    private val dbLazy = lazy { DortenorDatabase.create(app, null) }
    private val db by dbLazy

    /** PlayerViewModel over the coordinator, with the library and lyrics repositories on an in-memory database. */
    private val viewModel0 = lazy {
        val prefs = SettingsDataStore.create { java.io.File(Files.createTempDirectory("vm").toFile(), "p.preferences_pb") }
        PlayerViewModel(
            coordinator,
            healthManager,
            MusicRepositoryImpl(app, Dispatchers.IO, db.songOverridesDao(), db.manualAudioDao(), db.playbackHistoryDao(), db.onlineSongsDao(), prefs),
            LrcLibLyricsRepository(Dispatchers.IO, db.lyricsCacheDao(), prefs, emptyList(), dagger.Lazy { resolver.providerManager }),
            CoverSearchService(app, resolver.providerManager),
            settings,
        )
    }
    val viewModel by viewModel0

    companion object {
        /** Ends the engine's and the coordinator's scopes (work left there would reach the next test's looper). */
        fun stopScopes(engine: PlaybackEngine, coordinator: PlaybackCoordinator) {
            engine.scope.cancel()
            (PlaybackCoordinator::class.java.getDeclaredField("scope").apply { isAccessible = true }.get(coordinator) as CoroutineScope).cancel()
        }

        /** The playback settings over a fresh DataStore file, changed by [change] first. */
        fun settings(change: (lyrics.PlaybackState) -> lyrics.PlaybackState = { it }): PlaybackSettingsRepository {
            val dir = Files.createTempDirectory("settings").toFile()
            val repository = PlaybackSettingsRepositoryImpl(Dispatchers.IO, SettingsDataStore.create { java.io.File(dir, "s.preferences_pb") })
            // Lets the repository's first read of the empty store land before the change.
            Thread.sleep(200)
            runBlocking { repository.updateSettings(change) }
            return repository
        }

        /** Writes a mono 8-bit PCM WAV sine tone of [seconds] into the app's files dir. */
        fun makeWav(name: String, seconds: Double, hz: Double = 440.0): File {
            val rate = 8000
            val samples = (rate * seconds).toInt()
            val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            header.put("RIFF".toByteArray()).putInt(36 + samples).put("WAVE".toByteArray())
            header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate)
                .putShort(1).putShort(8)
            header.put("data".toByteArray()).putInt(samples)
            val data = ByteArray(samples) { i -> (128 + sin(2 * PI * hz * i / rate) * 60).toInt().toByte() }
            val file = File(RuntimeEnvironment.getApplication().filesDir, name)
            file.writeBytes(header.array() + data)
            return file
        }

        fun song(id: Long, file: File, title: String = "Song $id") =
            Song(id, title, "Artist", "Album", 0L, Uri.fromFile(file), null, file.path)
    }
}
