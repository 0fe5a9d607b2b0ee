/*
 * Runs LrcLibLyricsRepository with one LyricSearcher for each of the QQ, NetEase and LRCLIB modes,
 * all sharing one HttpClient, against the servers that LocalServers.start() brings up. The tests
 * check that one fetch merges results from all three modes, that a NetEase lyric's translation
 * becomes the translation track, and that resolveLyrics falls back to the search's pick. They also
 * check that weak title matches are dropped and that a song played from QQ has its lyric looked up
 * by the mid in its path. setUp builds the database, the settings DataStore and the repository,
 * and tearDown closes the database and cancels the store's scope.
 */
package app.lyrics2

import android.net.Uri
import app.lyrics4.LrcLibLyricsRepository
import com.dortenor.app.data.source.provider.OnlineTestGraph
import dagger.Lazy
import com.dortenor.app.data.local.DortenorDatabase
import com.dortenor.app.data.local.SettingsDataStore
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import lyrics.LyricProvider
import lyrics.LyricSource
import lyrics.Song
import network.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.LocalServers

@RunWith(RobolectricTestRunner::class)
class LyricSearcherTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * The settings DataStore does its work in this scope. tearDown cancels it, so no store work
     * carries on past a test.
     */
    private val storeScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private lateinit var db: DortenorDatabase
    private lateinit var repository: LrcLibLyricsRepository

    @Before
    fun setUp() {
        // Started before the repository is built, so the searches in both tests have their servers
        // to ask.
        LocalServers.start()
        db = DortenorDatabase.create(RuntimeEnvironment.getApplication(), null)
        val client = HttpClient()
        // The settings file lives in the rule's temporary folder, so each test starts from empty
        // settings. The Lazy only builds OnlineTestGraph's provider manager when the repository
        // first calls get().
        repository = LrcLibLyricsRepository(
            Dispatchers.IO, db.lyricsCacheDao(),
            SettingsDataStore.create(storeScope) { File(tmp.root, "settings.preferences_pb") },
            listOf(LyricSearcher.MODE_QQ, LyricSearcher.MODE_NETEASE, LyricSearcher.MODE_LRCLIB).map { LyricSearcher(client, it) },
            Lazy { OnlineTestGraph.providerManager() },
        )
    }

    @After
    fun tearDown() {
        db.close()
        storeScope.cancel()
    }

    /**
     * A local song with id 1, a file URI and a path under /music. The duration goes in as
     * milliseconds, so 187 s becomes 187000.
     */
    private fun song(title: String, artist: String, album: String, seconds: Long) =
        Song(1, title, artist, album, seconds * 1000, Uri.parse("file:///music/$title.mp3"), null, "/music/$title.mp3")

    @Test
    fun lrclibNeteaseAndQqAreSearchedTogetherWithTranslations() = runBlocking {
        // getOrThrow fails the test on a failed Result, so a failure can't pass as an empty list.
        val found = repository.fetchLyrics(song("Morning Light", "Aria Chen", "Daybreak", 187)).getOrThrow()
        // Comparing sets ignores the order of the results and any repeated provider.
        assertEquals(setOf(LyricProvider.LRCLIB, LyricProvider.NETEASE_NATIVE, LyricProvider.QQ_NATIVE), found.map { it.provider }.toSet())
        assertTrue(found.all { it.isSynced && it.lines.map { l -> l.text }.contains("Wake up to the light") })

        // NetEase sends the translation with the lyric; it becomes the translation track
        val moon = song("月光小夜曲", "林青", "夜色", 212)
        // Only the NetEase candidate is used. Its raw text must still hold the translation for
        // LyricUtils.parse to split it into a translation track.
        val netease = repository.fetchLyrics(moon).getOrThrow().first { it.provider == LyricProvider.NETEASE_NATIVE }
        val parsed = LyricUtils.parse(netease.rawLyrics)
        assertEquals(listOf("Moonlight on the window", "The night is soft as water"), parsed.translationTrack!!.lines.map { it.text })

        // the lookup takes the search's pick when the song has no file or cache
        val resolved = repository.resolveLyrics(moon)!!
        // The song has no file and nothing cached, so resolveLyrics reaches the search. Index 1 is
        // the main track's second line.
        assertEquals(LyricSource.CUSTOM_SOURCE, resolved.source)
        assertEquals("月光洒在窗前", resolved.mainTrack.lines[1].text)
    }

    @Test
    fun weakMatchesAreDroppedAndQqSongsAreFetchedByTheirMid() = runBlocking {
        // only the title partly matches: below NetEase's 55 and QQ's 75, and LRCLIB finds no artist
        assertEquals(emptyList<Any>(), repository.fetchLyrics(song("Night", "Someone Else", "", 225)).getOrThrow())

        // a song played from QQ carries its mid, so its lyric is asked for directly
        val qq = LyricSearcher(HttpClient(), LyricSearcher.MODE_QQ)
            .search(song("anything", "anyone", "", 0).copy(filePath = "online://qq/006RainQQ06?q=1"))
        assertEquals(listOf("qq_native_006RainQQ06_direct"), qq.map { it.id })
        assertEquals("雨停了 天空很蓝", qq.single().lines[1].text)
    }
}
