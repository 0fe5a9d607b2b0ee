package com.dortenor.app

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.lyrics4.LrcLibLyricsRepository
import app.lyrics4.MediaRepository
import app.lyrics4.MusicRepositoryImpl
import app.lyrics4.PlaybackSettingsRepositoryImpl
import app.onlinesource.MusicSources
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
import kotlinx.coroutines.Dispatchers

/**
 * The Application: builds the app's object graph by hand, one instance of each, in place of
 * Hilt's generated components (Hilt's Android half needs its Gradle plugin). The view models the
 * screens ask for come from viewModelFactory, which (as Hilt does for an injected constructor)
 * hands each constructor parameter the graph's instance of its type.
 */
class DortenorApp : Application() {
    lateinit var themeSettingsStore: ThemeSettingsStore
    lateinit var database: DortenorDatabase
    lateinit var settingsStore: DataStore<Preferences>
    lateinit var accountManager: OnlineAccountManager
    lateinit var onlineProviderManager: OnlineProviderManager
    lateinit var musicSources: MusicSources
    lateinit var musicRepository: MusicRepositoryImpl
    lateinit var playbackSettingsRepository: PlaybackSettingsRepositoryImpl
    lateinit var mediaRepository: MediaRepository
    lateinit var jsSourceEngine: JsSourceEngine
    lateinit var lyricsRepository: LrcLibLyricsRepository

    val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            val constructor = modelClass.constructors.maxByOrNull { it.parameterCount }
                ?: throw IllegalArgumentException("${modelClass.name} has no public constructor")
            val arguments = constructor.parameterTypes.map { type ->
                graph().firstOrNull { type.isInstance(it) }
                    ?: throw IllegalArgumentException("${modelClass.name} needs a ${type.name}, which the object graph lacks")
            }
            return constructor.newInstance(*arguments.toTypedArray()) as T
        }
    }

    /** Every instance of the graph, in the order a parameter type is looked up. */
    fun graph(): List<Any> = listOf(
        this, themeSettingsStore, database, settingsStore, accountManager, onlineProviderManager, musicSources,
        musicRepository, playbackSettingsRepository, mediaRepository, jsSourceEngine, lyricsRepository
    )

    override fun onCreate() {
        super.onCreate()
        themeSettingsStore = ThemeSettingsStore(this)
        database = DortenorDatabase.create(this)
        settingsStore = SettingsDataStore.create(this)
        accountManager = OnlineAccountManager_Factory.newInstance(this, settingsStore)
        onlineProviderManager = OnlineProviderManager_Factory.newInstance(
            NeteaseSource_Factory.newInstance(),
            QQMusicSource_Factory.newInstance(accountManager),
            BilibiliSource_Factory.newInstance(),
            YouTubeSource_Factory.newInstance()
        )
        musicSources = MusicSources(onlineProviderManager)
        musicRepository = MusicRepositoryImpl(
            this, Dispatchers.IO, database.songOverridesDao(), database.manualAudioDao(), database.playbackHistoryDao(),
            database.onlineSongsDao(), settingsStore
        )
        playbackSettingsRepository = PlaybackSettingsRepositoryImpl(Dispatchers.IO, settingsStore)
        mediaRepository = MediaRepository()
        jsSourceEngine = JsSourceEngine(this)
        lyricsRepository = LrcLibLyricsRepository(Dispatchers.IO, database.lyricsCacheDao(), settingsStore, emptyList(), dagger.Lazy { onlineProviderManager })
    }
}
