/*
 * Exercises PlaybackSettingsRepositoryImpl against a real preferences DataStore file in a
 * temporary folder. Updates land in state, a later store on the same file reads them back with
 * out-of-range values clamped, and a null lastSongId survives a reload. Each store runs in its own
 * scope, which is cancelled before another store opens the file.
 */
package app.lyrics4

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import app.theme.SettingsUpdateLambda
import com.dortenor.app.data.local.SettingsDataStore
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lyrics.PlaybackState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaybackSettingsRepositoryImplTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun settingsAreStoredAndReadBackClamped() = runBlocking {
        val file = File(tmp.root, "settings.preferences_pb")
        val firstScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val repository = PlaybackSettingsRepositoryImpl(Dispatchers.IO, SettingsDataStore.create(firstScope) { file })
        // Lets the repository's first read of the empty store land before the changes.
        Thread.sleep(500)
        repository.updateSettings { it.copy(fadeSeconds = 20, playMode = "SHUFFLE", lastSongId = 7) }
        repository.updateSettings(SeekStateUpdater(8, -40))
        repository.updateSettings { SettingsUpdateLambda(4, true)(it) as PlaybackState }
        // The three updates add up: fade 20, SHUFFLE and the other set fields stay, and the
        // expected state holds 8 and 0 where SeekStateUpdater was given 8 and -40.
        assertEquals(PlaybackState(true, 20, 1f, "SHUFFLE", true, 8, 0), repository.state.value)
        // Cancelling and joining the scope shuts down its DataStore, because DataStore refuses two
        // active instances on one file.
        firstScope.coroutineContext[Job]!!.cancelAndJoin()

        // a later start reads the stored values, clamping what is out of range
        val secondScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val store = SettingsDataStore.create(secondScope) { file }
        store.edit { it[floatPreferencesKey("playback_volume")] = 1.5f }
        val reopened = PlaybackSettingsRepositoryImpl(Dispatchers.IO, store)
        // state starts from defaults, so waiting for a non-null lastSongId skips ahead to the
        // values read from disk.
        val loaded = reopened.state.first { it.lastSongId != null }
        // The stored fade of 20 comes back as 12, and the 1.5f volume as 1f.
        assertEquals(PlaybackState(true, 12, 1f, "SHUFFLE", true, 8, 0), loaded)

        reopened.updateSettings { it.copy(lastSongId = null) }
        // A fade of 12 shows that this fresh repository has loaded, and its lastSongId is the
        // stored null.
        assertEquals(null, PlaybackSettingsRepositoryImpl(Dispatchers.IO, store).state.first { it.fadeSeconds == 12 }.lastSongId)

        // An update right after a start changes only its own field: the stored fade stays.
        val early = PlaybackSettingsRepositoryImpl(Dispatchers.IO, store)
        early.updateSettings { it.copy(lastPositionMs = 5) }
        assertEquals(12, early.state.value.fadeSeconds)
        secondScope.coroutineContext[Job]!!.cancelAndJoin()
    }
}
