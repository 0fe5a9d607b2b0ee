package app.ui.playlist

import app.lyrics4.LrcLibLyricsRepository
import app.lyrics4.MusicRepositoryImpl
import dagger.Lazy
import search.CoverSearchService
import app.playback.PlaybackHarness
import app.player.PlayerViewModel
import com.dortenor.app.data.local.DortenorDatabase
import com.dortenor.app.data.local.SettingsDataStore
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import androidx.lifecycle.viewModelScope

/** The player view model over the playback graph as the program joins it (PlaybackHarness), for the explore tests. */
class ExplorePlayer {
    val harness = PlaybackHarness().startService()
    private val db = DortenorDatabase.create(harness.app, null)
    private val settings = SettingsDataStore.create { File(Files.createTempDirectory("s").toFile(), "s.preferences_pb") }
    private val graph = listOf(
        harness.coordinator, harness.healthManager, harness.settings,
        MusicRepositoryImpl(
            harness.app, Dispatchers.IO, db.songOverridesDao(), db.manualAudioDao(), db.playbackHistoryDao(),
            db.onlineSongsDao(), settings,
        ),
        LrcLibLyricsRepository(Dispatchers.IO, db.lyricsCacheDao(), settings, emptyList(), Lazy { harness.resolver.providerManager }),
        CoverSearchService(harness.app, harness.resolver.providerManager),
    )

    // Each constructor parameter is taken from the graph by type, as the Application's factory does.
    val viewModel: PlayerViewModel = PlayerViewModel::class.java.constructors.maxBy { it.parameterCount }.let { c ->
        c.newInstance(*c.parameterTypes.map { t -> graph.first { t.isInstance(it) } }.toTypedArray()) as PlayerViewModel
    }

    /** Waits until the coordinator's queue is [titles] at [index]. */
    fun awaitQueue(titles: List<String>, index: Int): Boolean =
        harness.runUntil(10_000) { harness.state.playlist.map { it.title } == titles && harness.state.index == index }

    fun close() {
        viewModel.viewModelScope.cancel()
        harness.close()
        db.close()
    }
}
