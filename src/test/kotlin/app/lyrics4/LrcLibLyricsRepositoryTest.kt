/*
 * Exercises LrcLibLyricsRepository with Service objects that answer from fixed lists, counting
 * every call. The lookup order is the .lrc beside the file, then the cache, then the online song's
 * own provider, then the search, then nothing. Other tests cover untimed provider lyrics giving
 * way to a timed search result, a per-song offset that survives a chosen candidate, and a search
 * that skips disabled services, ignores late and lineless answers and sorts by match. setUp
 * creates the database and a settings DataStore file in the temporary folder, and tearDown closes
 * the database and cancels the store's scope.
 */
package app.lyrics4

import android.net.Uri
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.core.DataStore
import app.lyrics2.LyricUtils
import com.dortenor.app.data.local.DortenorDatabase
import com.dortenor.app.data.local.SettingsDataStore
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import com.dortenor.app.data.source.provider.OnlineTestGraph
import dagger.Lazy
import lyrics.CustomSource
import lyrics.LyricProvider
import lyrics.SourceChannel
import lyrics.LyricSource
import lyrics.LyricsApiSettings
import lyrics.LyricsCandidate
import lyrics.Song
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LrcLibLyricsRepositoryTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Robolectric's application serves as the Context for the database.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val storeScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private lateinit var db: DortenorDatabase
    private lateinit var prefs: DataStore<Preferences>

    /** A lyrics service that answers from a fixed list, optionally after a pause. */
    private class Service(
        override val source: LyricProvider,
        private val answers: List<LyricsCandidate>,
        private val pauseMs: Long = 0,
    ) : app.lyrics2.LyricProvider {
        // search may be called from an IO thread, so the count is atomic, and the tests read it
        // afterwards to see whether a service was asked.
        val calls = AtomicInteger()
        override fun search(song: Song): List<LyricsCandidate> {
            calls.incrementAndGet()
            // Thread.sleep blocks the calling thread. The last test gives one service 3500 ms, so
            // its answer arrives after the search has stopped waiting.
            if (pauseMs > 0) Thread.sleep(pauseMs)
            return answers
        }
    }

    @Before
    fun setUp() {
        db = DortenorDatabase.create(context, null)
        prefs = SettingsDataStore.create(storeScope) { File(tmp.root, "settings.preferences_pb") }
    }

    @After
    fun tearDown() {
        db.close()
        storeScope.cancel()
    }

    /**
     * Every repository shares the test's database and DataStore, so a later one sees what an
     * earlier one cached or stored.
     */
    private fun repository(services: List<app.lyrics2.LyricProvider> = emptyList()) = LrcLibLyricsRepository(
        Dispatchers.IO, db.lyricsCacheDao(), prefs, services, Lazy { OnlineTestGraph.providerManager() },
    )

    private fun song(path: String, title: String = "Night Song") =
        Song(9, title, "Singer", "Album", 200_000, Uri.parse("file://$path"), null, path)

    /**
     * The candidate id is the provider joined to the title by an underscore. It is always marked
     * synced, with lines parsed from raw by LyricUtils.parseLines, so raw text without stamps
     * gives no lines.
     */
    private fun candidate(provider: LyricProvider, title: String, raw: String) = LyricsCandidate(
        "${provider}_$title", provider, title, "Singer", null, 200_000, true, raw, LyricUtils.parseLines(raw),
    )

    @Test
    fun lyricsAreLookedUpInOrderFileCacheOnlineSearchThenNothing() = runBlocking {
        // The .mp3 only has to exist, so eight zero bytes are enough.
        val local = File(tmp.root, "Night Song.mp3").apply { writeBytes(ByteArray(8)) }
        // An .lrc file with the same base name beside the audio file.
        File(tmp.root, "Night Song.lrc").writeText("[00:01.00]from the file\n[00:03.00]second line")
        val searched = Service(LyricProvider.LRCLIB, listOf(candidate(LyricProvider.LRCLIB, "Night Song", "[00:02.00]from the search")))
        val repository = repository(listOf(searched))

        // 1. the .lrc beside the song; its text is cached too
        val fromFile = repository.resolveLyrics(song(local.path))!!
        // The service count stays 0, which shows the search is never reached while a file answers.
        assertEquals(LyricSource.LOCAL_FILE, fromFile.source)
        assertEquals(listOf(1000L to "from the file", 3000L to "second line"), fromFile.mainTrack.lines.map { it.timeMs to it.text })
        assertEquals(0, searched.calls.get())

        // 2. the cache, once the file is gone
        File(tmp.root, "Night Song.lrc").delete()
        // With the .lrc deleted, the text cached in step 1 answers.
        assertEquals(LyricSource.ROOM_CACHE, repository.resolveLyrics(song(local.path))!!.source)

        // 3. an online song's own lyrics from its provider (NetEase on the stand-in)
        val online = repository.resolveLyrics(song("online://netease/1901002"))!!
        // The online: path sends the lookup to the song's own provider before any search. Index 1
        // is its second line.
        assertEquals("Wake up to the light", online.mainTrack.lines[1].text)

        // 4. the online search, whose pick is cached for the next time
        val elsewhere = song(File(tmp.root, "elsewhere.mp3").path)
        // elsewhere.mp3 is never written, so neither a file nor the cache can answer.
        val found = repository.resolveLyrics(elsewhere)!!
        assertEquals(LyricSource.CUSTOM_SOURCE, found.source)
        assertEquals(listOf("from the search"), found.mainTrack.lines.map { it.text })
        assertEquals(LyricSource.ROOM_CACHE, repository.resolveLyrics(elsewhere)!!.source)
        // The second resolve came from the cache, so the service was called only once in the whole
        // test.
        assertEquals(1, searched.calls.get())

        // 5. nothing anywhere
        assertNull(repository(listOf(Service(LyricProvider.LRCLIB, emptyList()))).resolveLyrics(song("/nowhere/x.mp3", "Other")))
    }

    @Test
    fun untimedLyricsOfAnOnlineSongGiveWayToTimedOnesFromTheSearch() = runBlocking {
        // the stand-in's NetEase song 1901008 has lyrics without time tags
        val track = song("online://netease/1901008", "Quiet Hum")
        // The provider's own lyrics for this song have no time tags, so a timed search result is
        // preferred over them.
        val synced = Service(LyricProvider.LRCLIB, listOf(candidate(LyricProvider.LRCLIB, "Quiet Hum", "[00:01.00]synced")))
        assertEquals(listOf("synced"), repository(listOf(synced)).resolveLyrics(track)!!.mainTrack.lines.map { it.text })

        // Removes what the first repository cached, so the second one must fall back to the
        // provider's untimed text.
        withContext(Dispatchers.IO) { db.clearAllTables() }
        val plain = repository(listOf(Service(LyricProvider.LRCLIB, emptyList()))).resolveLyrics(track)!!
        // With an empty search, the untimed lines are used as they are.
        assertEquals(listOf("hum along softly", "no time tags here"), plain.mainTrack.lines.map { it.text })
        assertEquals(false, plain.hasNonZeroTimings)
    }

    @Test
    fun theOffsetIsKeptPerSongAcrossAChosenCandidate() = runBlocking {
        val repository = repository()
        val track = song("/music/kept.mp3")
        // A song that was never given an offset reads 0.
        assertEquals(0L, repository.lyricsOffset(track))

        repository.setLyricsOffset(track, 300)
        assertEquals(300L, repository.lyricsOffset(track))
        // an offset alone is no lyrics
        assertNull(repository.resolveLyrics(track))

        // The candidate is stored for this song, and the offset set before is kept.
        repository.chooseCandidate(track, candidate(LyricProvider.QQ_NATIVE, "B", "[00:05.00]chosen line"))
        assertEquals(300L, repository.lyricsOffset(track))
        assertEquals(listOf("chosen line"), repository.resolveLyrics(track)!!.mainTrack.lines.map { it.text })

        repository.setLyricsOffset(track, -150)
        assertEquals(-150L, repository.lyricsOffset(track))
        // A negative offset is kept as given, and the chosen lyrics are unaffected.
        assertEquals(listOf("chosen line"), repository.resolveLyrics(track)!!.mainTrack.lines.map { it.text })
        // another song has its own offset
        assertEquals(0L, repository.lyricsOffset(song("/music/other.mp3")))
    }

    @Test
    fun searchAsksOnlyEnabledServicesWithinItsTimeAndSortsByMatch() = runBlocking {
        // Sorting should put the good title match first. The last candidate's raw text has only a
        // tag, so it parses to no lines.
        val fast = Service(
            LyricProvider.LRCLIB,
            listOf(
                candidate(LyricProvider.LRCLIB, "Something Else", "[00:01.00]weak match"),
                candidate(LyricProvider.LRCLIB, "Night Song", "[00:01.00]good match"),
                candidate(LyricProvider.LRCLIB, "Night Song", "[ti:no lines]"),
            ),
        )
        // This service sleeps 3500 ms, so it is asked but answers too late.
        val slow = Service(LyricProvider.NETEASE_NATIVE, listOf(candidate(LyricProvider.NETEASE_NATIVE, "Night Song", "[00:01.00]too late")), 3500)
        // Its provider's switch is turned off below, so this service must never be called.
        val off = Service(LyricProvider.QQ_NATIVE, listOf(candidate(LyricProvider.QQ_NATIVE, "Night Song", "[00:01.00]disabled")))
        // The settings are stored through a throwaway repository. The third switch, off here, is
        // the one read back as qqNativeEnabled at the end of the test.
        repository().setApiSettings(LyricsApiSettings(true, true, false, true, "https://music-source.example/custom-source.js"))
        // a repository made later starts from the stored switches
        val repository = repository(listOf(off, slow, fast))
        // reloadSettings reads the stored switches into this repository, so off is skipped.
        repository.reloadSettings()

        val found = repository.fetchLyrics(song("/music/night.mp3")).getOrThrow()
        // Only the LRCLIB answers remain. Good match sorts before weak match, and the lineless
        // candidate is gone.
        assertEquals(listOf("good match", "weak match"), found.map { it.lines.single().text })
        assertEquals(0, off.calls.get())
        // slow was called once, so a late service is still asked; its answer is dropped.
        assertEquals(1, slow.calls.get())
        // The switch is kept in DataStore as well as in the repository's remoteSource state.
        assertEquals(false, prefs.data.first()[LrcLibLyricsRepository.qqNativeEnabled])
        assertEquals(false, repository.remoteSource.value.qqNativeEnabled)
    }
}
