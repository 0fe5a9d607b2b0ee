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
import app.ui.settings.LyricsViewModel
import app.ui.settings.SearchViewModel
import app.ui.settings.SettingsViewModel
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
 * screens ask for come from viewModelFactory over the same instances.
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
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = when (modelClass) {
            LyricsViewModel::class.java -> LyricsViewModel(lyricsRepository, jsSourceEngine, accountManager)
            SettingsViewModel::class.java -> SettingsViewModel(musicRepository)
            SearchViewModel::class.java -> SearchViewModel(playbackSettingsRepository)
            else -> throw IllegalArgumentException("no view model ${modelClass.name} in the object graph")
        } as T
    }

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
