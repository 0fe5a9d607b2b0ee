/*
 * Each service is a lazy property, so nothing is built until first read, and reading one builds
 * whatever it names first: reading playbackCoordinator builds playbackEngine, controllerHolder,
 * playableResolver, onlineProviderManager and accountManager down the chain. The graph list maps
 * classes to those same getters, instance resolves a parameter type through it, and
 * viewModelFactory fills a view model's constructor that way, while inject sets MusicService's
 * fields directly. Since each getter returns its one lazy value, view models and the service share
 * instances.
 */
package com.dortenor.app

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.audio.AudioFocusController
import app.audio.ControllerHolder
import app.lyrics2.LyricSearcher
import app.lyrics4.LrcLibLyricsRepository
import app.lyrics4.MediaRepository
import app.lyrics4.MusicRepositoryImpl
import app.lyrics4.PlaybackSettingsRepositoryImpl
import app.metadata.Logger2
import app.onlinesource.MusicSources
import app.playback.PlaybackCoordinator
import app.playback2.PlaybackEngine
import app.theme.ThemeSettingsStore
import com.dortenor.app.data.local.DortenorDatabase
import com.dortenor.app.data.local.SettingsDataStore
import com.dortenor.app.data.source.js.JsSourceEngine
import com.dortenor.app.data.source.provider.BilibiliSource_Factory
import com.dortenor.app.data.source.provider.NeteaseSource_Factory
import com.dortenor.app.data.source.provider.OnlineProviderManager
import com.dortenor.app.data.source.provider.OnlineProviderManager_Factory
import com.dortenor.app.data.source.provider.QQMusicSource_Factory
import com.dortenor.app.data.source.provider.YouTubeSource_Factory
import com.dortenor.app.data.source.provider.account.OnlineAccountManager
import com.dortenor.app.data.source.provider.account.OnlineAccountManager_Factory
import com.dortenor.app.service.MusicService
import kotlinx.coroutines.Dispatchers
import network.HttpClient
import playback2.PlayableResolver
import playback2.PrefetchManager
import playback2.SourceHealthManager
import playback2.StreamCache
import queue.QueueSnapshotStorage
import search.CoverSearchService
import java.io.File

/**
 * The Application: builds the app's object graph by hand, one instance of each, in place of
 * Hilt's generated components (Hilt's Android half needs its Gradle plugin). The view models the
 * screens ask for come from viewModelFactory, which (as Hilt does for an injected constructor)
 * hands each constructor parameter the graph's instance of its type.
 */
class DortenorApp : Application() {
    /**
     * The default lazy is synchronized, so each instance is built once even when two threads read
     * it first at the same moment.
     */
    val themeSettingsStore by lazy { ThemeSettingsStore(this) }
    val database by lazy { DortenorDatabase.create(this) }
    /**
     * Typed as DataStore<Preferences>; the graph keys it by the erased DataStore class, so any
     * DataStore parameter receives this store.
     */
    val settingsStore: DataStore<Preferences> by lazy { SettingsDataStore.create(this) }
    /**
     * Reads settingsStore, so the account manager and the three repositories that take the store
     * share one DataStore.
     */
    val accountManager: OnlineAccountManager by lazy { OnlineAccountManager_Factory.newInstance(this, settingsStore) }
    /**
     * Only the QQ Music source takes accountManager; the other three providers are built with no
     * arguments.
     */
    val onlineProviderManager: OnlineProviderManager by lazy {
        OnlineProviderManager_Factory.newInstance(
            NeteaseSource_Factory.newInstance(),
            QQMusicSource_Factory.newInstance(accountManager),
            BilibiliSource_Factory.newInstance(),
            YouTubeSource_Factory.newInstance()
        )
    }
    val musicSources by lazy { MusicSources(onlineProviderManager) }
    val musicRepository by lazy {
        MusicRepositoryImpl(
            this, Dispatchers.IO, database.songOverridesDao(), database.manualAudioDao(), database.playbackHistoryDao(),
            database.onlineSongsDao(), settingsStore
        )
    }
    val playbackSettingsRepository by lazy { PlaybackSettingsRepositoryImpl(Dispatchers.IO, settingsStore) }
    val mediaRepository by lazy { MediaRepository() }
    val jsSourceEngine by lazy { JsSourceEngine(this) }
    /**
     * Three searchers, one per mode in the order QQ, NetEase, LRCLIB, each with its own
     * HttpClient. The provider manager goes in as a function, so it is read only when the
     * repository calls it, not when the repository is built.
     */
    val lyricsRepository by lazy {
        LrcLibLyricsRepository(
            Dispatchers.IO, database.lyricsCacheDao(), settingsStore,
            listOf(LyricSearcher.MODE_QQ, LyricSearcher.MODE_NETEASE, LyricSearcher.MODE_LRCLIB).map { LyricSearcher(HttpClient(), it) },
            { onlineProviderManager }
        )
    }
    val controllerHolder by lazy { ControllerHolder(this) }
    val playableResolver by lazy { PlayableResolver(StreamCache(), onlineProviderManager) }
    /**
     * Reads playableResolver, so the health manager, the prefetch manager and the engine work on
     * one resolver and one stream cache.
     */
    val sourceHealthManager by lazy { SourceHealthManager(playableResolver, Dispatchers.IO) }
    val playbackEngine by lazy {
        PlaybackEngine(
            controllerHolder, playableResolver, PrefetchManager(playableResolver, Dispatchers.IO), playbackSettingsRepository,
            Dispatchers.IO, Dispatchers.Main
        )
    }
    /**
     * QueueSnapshotStorage, like PrefetchManager above, is built inline with no graph entry, so no
     * view model can ask for it.
     */
    val playbackCoordinator by lazy {
        PlaybackCoordinator(
            playbackEngine, QueueSnapshotStorage(this, Dispatchers.IO), sourceHealthManager, mediaRepository, Dispatchers.IO,
            Dispatchers.Main
        )
    }
    val coverSearchService by lazy { CoverSearchService(this, onlineProviderManager) }
    val audioFocusController by lazy { AudioFocusController(this) }

    /**
     * Sets the log file before any activity or service starts, since Application.onCreate runs
     * ahead of them in the process.
     */
    override fun onCreate() {
        super.onCreate()
        // The debug log also goes to its file (清空 deletes it).
        Logger2.logFile = File(filesDir, "dortenor_logs.txt")
    }

    /** MusicService's @Inject fields. */
    fun inject(service: MusicService) {
        // Each assignment reads a lazy property; the coordinator's read builds the whole playback
        // chain if nothing built it before.
        service.audioFocusManager = audioFocusController
        service.mediaRepository = mediaRepository
        service.musicRepository = musicRepository
        service.coordinator = playbackCoordinator
        service.playbackSettingsRepository = playbackSettingsRepository
    }

    /** The graph's instances by type, each made on its first use (as Hilt makes its singletons). */
    private val graph: List<Pair<Class<*>, () -> Any>> = listOf(
        Application::class.java to { this }, ThemeSettingsStore::class.java to { themeSettingsStore },
        DortenorDatabase::class.java to { database }, DataStore::class.java to { settingsStore },
        OnlineAccountManager::class.java to { accountManager }, OnlineProviderManager::class.java to { onlineProviderManager },
        MusicSources::class.java to { musicSources }, MusicRepositoryImpl::class.java to { musicRepository },
        PlaybackSettingsRepositoryImpl::class.java to { playbackSettingsRepository }, MediaRepository::class.java to { mediaRepository },
        JsSourceEngine::class.java to { jsSourceEngine }, LrcLibLyricsRepository::class.java to { lyricsRepository },
        ControllerHolder::class.java to { controllerHolder }, PlayableResolver::class.java to { playableResolver },
        SourceHealthManager::class.java to { sourceHealthManager }, PlaybackEngine::class.java to { playbackEngine },
        PlaybackCoordinator::class.java to { playbackCoordinator }, CoverSearchService::class.java to { coverSearchService },
        AudioFocusController::class.java to { audioFocusController }
    )

    /** The graph's instance for a parameter type (a class, or an interface one of them implements). */
    fun instance(type: Class<*>): Any? = graph.firstOrNull { type.isAssignableFrom(it.first) }?.second?.invoke()

    val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // Takes the public constructor with the most parameters; extras is not read, so every
            // parameter must come from the graph.
            val constructor = modelClass.constructors.maxByOrNull { it.parameterCount }
                ?: throw IllegalArgumentException("${modelClass.name} has no public constructor")
            // instance returns the first entry whose class the parameter type can hold: a Context
            // parameter matches Application first and receives this app, and an interface two
            // entries implement gets the earlier one.
            val arguments = constructor.parameterTypes.map { type ->
                instance(type) ?: throw IllegalArgumentException("${modelClass.name} needs a ${type.name}, which the object graph lacks")
            }
            // The cast holds because the constructor is one of modelClass's own; an exception
            // thrown inside it arrives wrapped in InvocationTargetException.
            return constructor.newInstance(*arguments.toTypedArray()) as T
        }
    }
}
