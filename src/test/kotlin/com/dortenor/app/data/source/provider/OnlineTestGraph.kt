/*
 * Wires the online sources as the app does. Each account manager gets its own preferences
 * DataStore in a new temp directory, so login state never carries from one test to another. The
 * provider manager starts the local servers before building the four sources.
 */
package com.dortenor.app.data.source.provider

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.dortenor.app.data.source.provider.account.OnlineAccountManager
import java.io.File
import java.nio.file.Files
import org.robolectric.RuntimeEnvironment
import standin.LocalServers

/** The online sources joined as the app joins them, over a fresh account store, with the stand-in up. */
object OnlineTestGraph {
    fun accountManager(): OnlineAccountManager {
        val dir = Files.createTempDirectory("accounts").toFile()
        val store = PreferenceDataStoreFactory.create(produceFile = { File(dir, "accounts.preferences_pb") })
        return OnlineAccountManager(RuntimeEnvironment.getApplication(), store)
    }

    /**
     * Passing an existing account manager lets a test log in through it and see the QQ source use
     * those credentials.
     */
    fun providerManager(accounts: OnlineAccountManager = accountManager()): OnlineProviderManager {
        LocalServers.start()
        return OnlineProviderManager(NeteaseSource(), QQMusicSource(accounts), BilibiliSource(), YouTubeSource())
    }
}
