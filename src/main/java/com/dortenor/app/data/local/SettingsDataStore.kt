package com.dortenor.app.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app's DataStore of preferences (scan settings, lyrics API and custom sources, playback
 * settings, online accounts): one instance per file, which the object graph builds once and hands
 * to MusicRepositoryImpl, LrcLibLyricsRepository, PlaybackSettingsRepositoryImpl and
 * OnlineAccountManager.
 */
object SettingsDataStore {
    const val NAME = "dortenor_settings"

    fun create(context: Context): DataStore<Preferences> =
        create { context.applicationContext.preferencesDataStoreFile(NAME) }

    fun create(
        scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
        file: () -> File,
    ): DataStore<Preferences> = PreferenceDataStoreFactory.create(scope = scope, produceFile = file)
}
