/*
 * Keeps playback settings in a state flow backed by a preferences DataStore. Construction starts
 * loading the stored values in the background, and until that finishes, readers see the defaults.
 * Updates and the initial load share one mutex. An update applies its transform to the current
 * in-memory state, writes the result to the store, and only then publishes it to the flow. Values
 * read from the store are clamped to their ranges.
 */
package app.lyrics4

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import lyrics.PlaybackState

class PlaybackSettingsRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    private val preferences: DataStore<Preferences>
) : PlaybackSettingsRepository {

    /**
     * These defaults match the fallbacks in readSettings: gapless on, no fade, full volume, LOOP
     * mode, no ducking, no last song and position 0.
     */
    private val stateFlow =
        MutableStateFlow(
            PlaybackState(true, 0, 1f, "LOOP", false, null, 0L)
        )
    /**
     * Held by the initial load and by updateSettings, so neither can overwrite the other's result.
     */
    private val mutex = Mutex()
    val readonlyState =
        stateFlow.asStateFlow()
    override val state: StateFlow<PlaybackState>
        get() = readonlyState

    init {
        val scope = CoroutineScope(
            SupervisorJob() + dispatcher
        )

        // Loads in the background, so early readers see the defaults above. The read takes the lock
        // before the constructor returns, so an update waits for it.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            mutex.withLock { stateFlow.value = readSettings() }
        }
    }

    /**
     * Reads one snapshot of the stored preferences and fills any gaps with the defaults.
     * Out-of-range values are clamped: a stored fade of 20 becomes 12, a volume of 1.5 becomes
     * 1.0, and a position of -300 becomes 0.
     */
    private suspend fun readSettings():
        PlaybackState {

        val prefs =
            preferences.data.first()

        return PlaybackState(
            gapless =
                prefs[gapless] ?: true,

            fadeSeconds =
                (prefs[fadeSeconds] ?: 0)
                    .coerceIn(0, 12),

            volume =
                (prefs[volume] ?: 1f)
                    .coerceIn(0f, 1f),

            playMode =
                prefs[playMode] ?: "LOOP",

            duckOnTransientLoss =
                prefs[duckOnTransientLoss]
                    ?: false,

            lastSongId =
                prefs[lastSongId],

            lastPositionMs =
                (prefs[lastPositionMs] ?: 0L)
                    .coerceAtLeast(0L)
        )
    }

    /**
     * The transform sees the latest in-memory state, not a fresh read from the store. Because of
     * the lock, concurrent updates run one after the other, so neither loses the other's change.
     * Values are written as given, without the clamping that readSettings applies.
     */
    override suspend fun updateSettings(
        transform: (PlaybackState) -> PlaybackState
    ) {
        withContext(dispatcher) {
            mutex.withLock {

            val currentState =
                stateFlow.value

            val updatedState =
                transform(currentState)

            preferences.edit { prefs ->
                prefs[gapless] = updatedState.gapless
                prefs[fadeSeconds] = updatedState.fadeSeconds
                prefs[volume] = updatedState.volume
                prefs[playMode] = updatedState.playMode
                prefs[duckOnTransientLoss] = updatedState.duckOnTransientLoss

                // A missing song id clears the stored one
                val songId = updatedState.lastSongId
                if (songId != null) {
                    prefs[lastSongId] = songId
                } else {
                    prefs.remove(lastSongId)
                }

                prefs[lastPositionMs] = updatedState.lastPositionMs
            }

            // The state is published only after the edit completes, so if the write throws, the
            // flow keeps the previous state.
            stateFlow.value = updatedState
            }
        }
    }

    /**
     * These key names are what the DataStore saves. Renaming one leaves existing saved values
     * unread, and the defaults are used instead.
     */
    companion object {

        private val gapless =
            booleanPreferencesKey(
                "playback_gapless"
            )

        private val fadeSeconds =
            intPreferencesKey(
                "playback_fade_seconds"
            )

        private val volume =
            floatPreferencesKey(
                "playback_volume"
            )

        private val playMode =
            stringPreferencesKey(
                "playback_play_mode"
            )

        private val duckOnTransientLoss =
            booleanPreferencesKey(
                "playback_duck_on_transient_loss"
            )

        private val lastSongId =
            longPreferencesKey(
                "playback_last_song_id"
            )

        private val lastPositionMs =
            longPreferencesKey(
                "playback_last_position_ms"
            )
    }
}
