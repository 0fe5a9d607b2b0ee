/*
 * Exercises MusicRepositoryImpl against a FakeMediaStoreProvider registered under the media
 * authority, a database and a settings DataStore file in the temporary folder. The tests cover
 * scans with their duration, folder, format and hidden filters, and scan settings kept in
 * DataStore. They also cover importing picked files by their tags, renaming a file with a freshly
 * written ID3 tag, hiding versus deleting, favourites stored in song overrides, playback history
 * order, and online songs kept after play. Every audio file holds 64 bytes of 7, so a test can
 * tell whether a rewrite kept the audio bytes.
 */
package app.lyrics4

import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.data.media.SongOverride
import com.dortenor.app.data.local.DortenorDatabase
import com.dortenor.app.data.local.SettingsDataStore
import fakes.FakeMediaStoreProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lyrics.Song
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class MusicRepositoryImplTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The DataStore works in this scope; tearDown cancels it after closing the database.
     */
    private val storeScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private lateinit var media: FakeMediaStoreProvider
    private lateinit var db: DortenorDatabase
    private lateinit var prefs: DataStore<Preferences>

    @Before
    fun setUp() {
        // Registering the provider under the media authority makes the repository's content
        // queries reach the fake's rows; addAudio later returns each row's URI.
        media = Robolectric.setupContentProvider(FakeMediaStoreProvider::class.java, "media")
        db = DortenorDatabase.create(context, null)
        prefs = SettingsDataStore.create(storeScope) { File(tmp.root, "settings.preferences_pb") }
    }

    @After
    fun tearDown() {
        db.close()
        storeScope.cancel()
    }

    /**
     * Every repository shares the test's database and DataStore, so overrides, settings and
     * imports written through one are visible to a later one.
     */
    private fun repository() = MusicRepositoryImpl(
        context, Dispatchers.IO, db.songOverridesDao(), db.manualAudioDao(),
        db.playbackHistoryDao(), db.onlineSongsDao(), prefs,
    )

    /**
     * Creates the folder when needed and writes 64 bytes of 7, the audio part the rename test
     * checks for afterwards.
     */
    private fun audioFile(name: String, dir: File = tmp.root): File =
        File(dir.apply { mkdirs() }, name).apply { writeBytes(ByteArray(64) { 7 }) }

    private fun onlineSong(id: Long) = Song(
        id, "Online $id", "Web Singer", "Web Album", 180_000, Uri.parse("https://music.example/$id.mp3"),
        Uri.parse("https://music.example/$id.jpg"), "online://netease/${-id}",
    )

    @Test
    fun scanKeepsMusicAndDropsShortRecordedAndHiddenSongs() = runBlocking {
        media.addAudio(1, "Morning", "Singer", audioFile("morning.mp3"), 200_000)
        // At 30 s this song is short and is dropped by the duration filter.
        media.addAudio(2, "Jingle", "Singer", audioFile("jingle.mp3"), 30_000)
        // This song sits in a Recordings folder and is dropped even though it is long enough.
        media.addAudio(3, "Memo", "Me", audioFile("memo.mp3", File(tmp.root, "Recordings")), 200_000)
        // This song is hidden by the override written below.
        media.addAudio(4, "Evening", "Singer", audioFile("evening.mp3"), 210_000)
        // A title and file name made of digits and an underscore; this song does not survive the
        // scan either.
        media.addAudio(5, "20240101_120000", "Singer", audioFile("20240101_120000.mp3"), 220_000)
        val repository = repository()
        // The overrides are written before the scan, which applies them: id 4 is hidden and id 1
        // shows its own title.
        db.songOverridesDao().upsert(SongOverride(4, hidden = true))
        db.songOverridesDao().upsert(SongOverride(1, title = "Morning (Live)"))

        assertTrue(repository.scanMusicLibrary().success)
        val songs = repository.scannedSongsFlow.value
        assertEquals(listOf(1L to "Morning (Live)"), songs.map { it.id to it.title })
        // The kept song's path and duration come from the MediaStore row.
        assertEquals(File(tmp.root, "morning.mp3").path, songs[0].filePath)
        assertEquals(200_000L, songs[0].durationMs)
    }

    @Test
    fun scanSettingsChooseFormatsDirectoryAndFilters() = runBlocking {
        media.addAudio(1, "Mp3 Song", "A", audioFile("one.mp3", File(tmp.root, "music")), 200_000)
        media.addAudio(2, "Flac Song", "A", audioFile("two.flac", File(tmp.root, "music")), 200_000, "audio/flac")
        media.addAudio(3, "Elsewhere", "A", audioFile("three.flac", File(tmp.root, "other")), 200_000, "audio/flac")
        media.addAudio(4, "Short Flac", "A", audioFile("four.flac", File(tmp.root, "music")), 20_000, "audio/flac")
        // Custom mode with a format set that holds one unknown name. The scan still runs, keeping
        // FLAC and leaving out the MP3.
        prefs.edit {
            it[MusicRepositoryImpl.SCAN_MODE] = "CUSTOM"
            it[MusicRepositoryImpl.CUSTOM_FORMATS] = setOf("FLAC", "NOT_A_FORMAT")
        }
        val repository = repository()
        // Settings written straight to DataStore only take effect after reloadSettings.
        repository.reloadSettings()
        repository.scanMusicLibrary()
        // Id 4 is FLAC but only 20 s long, so the duration filter still drops it.
        assertEquals(setOf(2L, 3L), repository.scannedSongsFlow.value.map { it.id }.toSet())

        // the directory is matched as a path prefix, with or without the trailing slash
        repository.setScanDirectory(File(tmp.root, "music").path + "/")
        repository.scanMusicLibrary()
        // Id 4 is in the folder but is still too short.
        assertEquals(listOf(2L), repository.scannedSongsFlow.value.map { it.id })

        // with the duration filter off the short file comes in; the setting is kept in DataStore
        repository.updateScanSetting(MusicRepositoryImpl.DURATION_FILTER_ENABLED, false) { it.copy(durationFilterEnabled = false) }
        repository.scanMusicLibrary()
        // With the filter off, the 20 s FLAC comes in.
        assertEquals(setOf(2L, 4L), repository.scannedSongsFlow.value.map { it.id }.toSet())
        assertEquals(false, prefs.data.first()[MusicRepositoryImpl.DURATION_FILTER_ENABLED])
        // The folder is stored exactly as given, trailing slash included.
        assertEquals(File(tmp.root, "music").path + "/", prefs.data.first()[MusicRepositoryImpl.SCAN_DIRECTORY])
    }

    @Test
    fun importedFilesAreReadWithTheirTagsAndNonAudioIsDropped() = runBlocking {
        // The row's own title x and duration of 1000 ms are not what the import keeps; the tags
        // read from the file are.
        val picked = media.addAudio(30, "x", "x", audioFile("picked.mp3"), 1_000)
        // A text/plain entry is not audio and is dropped.
        val notes = media.addAudio(31, "notes", "x", audioFile("notes.txt"), 0, "text/plain")
        // The shadow retriever answers by DataSource, so the tags are keyed to the picked URI.
        val source = DataSource.toDataSource(context, picked)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, "Picked Song")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ARTIST, "Picked Artist")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
        // Manual mode, read in by reloadSettings below.
        prefs.edit { it[MusicRepositoryImpl.SCAN_MODE] = "MANUAL" }
        val repository = repository()
        repository.reloadSettings()

        assertTrue(repository.importSongs(listOf(picked, notes)).success)
        val songs = repository.scannedSongsFlow.value
        // The title, artist and duration 5000 all come from the metadata tags, not from the
        // MediaStore row.
        assertEquals(listOf(Triple("Picked Song", "Picked Artist", 5000L)), songs.map { Triple(it.title, it.artist, it.durationMs) })
        assertEquals(picked, songs[0].uri)
        // imported songs get negative ids, apart from MediaStore's
        assertTrue(songs[0].id < 0)
        // the unreadable entry left manual_audio; the imported one stays for the next start
        db.query("SELECT uri FROM manual_audio", null).use { cursor ->
            assertEquals(1, cursor.count)
            // The only row left is the picked song's URI.
            cursor.moveToFirst()
            assertEquals(picked.toString(), cursor.getString(0))
        }
        // Rebuilds the list from what is already stored, without importing again, so the imported
        // song still appears.
        repository.syncExistingDataOnly()
        assertEquals(listOf("Picked Song"), repository.scannedSongsFlow.value.map { it.title })
    }

    @Test
    fun renameMovesTheFileWritesItsTagsAndKeepsTheNewNames() = runBlocking {
        val file = audioFile("old name.mp3")
        media.addAudio(40, "Old", "Singer", file, 200_000)
        val repository = repository()
        repository.scanMusicLibrary()
        // The scan must yield exactly this one song, since single fails otherwise.
        val song = repository.scannedSongsFlow.value.single()

        // A blank title is refused with a message and nothing is renamed.
        assertEquals("歌名不能为空", repository.renameSong(song, "  ", "x", true, null).message)
        // The artist is trimmed, and the file becomes Artist - Title.mp3 in the same folder.
        val result = repository.renameSong(song, "New Title", " New Artist ", true, null)
        assertTrue(result.message, result.success)
        val renamed = File(tmp.root, "New Artist - New Title.mp3")
        assertFalse(file.exists())
        assertEquals(renamed.path, result.updatedSong!!.filePath)
        val bytes = renamed.readBytes()
        // The rewritten file begins with the ID3 tag marker.
        assertEquals("ID3", String(bytes, 0, 3, Charsets.ISO_8859_1))
        // ID3v2.3 text frames: TIT2/TPE1 in UTF-16 with a byte order mark
        val tag = String(bytes, Charsets.ISO_8859_1)
        val title = String("New Title".toByteArray(Charsets.UTF_16BE), Charsets.ISO_8859_1)
        // Byte 3 is the ID3v2 major version, 3 here.
        assertEquals(3, bytes[3].toInt())
        // The TIT2 frame id lies past the 10-byte tag header and before the title's UTF-16BE
        // bytes, which are matched as ISO-8859-1 text so that every byte maps to one char.
        assertTrue(tag.indexOf("TIT2") in 10 until tag.indexOf(title))
        assertTrue(tag.contains(String("New Artist".toByteArray(Charsets.UTF_16BE), Charsets.ISO_8859_1)))
        // the audio data is kept after the new tag
        assertTrue(bytes.takeLast(64).all { it == 7.toByte() })

        repository.scanMusicLibrary()
        val rescanned = repository.scannedSongsFlow.value.single()
        // A fresh scan reports the new names and the new path.
        assertEquals("New Title" to "New Artist", rescanned.title to rescanned.artist)
        assertEquals(renamed.path, rescanned.filePath)

        // an existing file is never overwritten
        audioFile("B - Taken.mp3")
        // The target name B - Taken.mp3 already exists, so the rename fails.
        val clash = repository.renameSong(rescanned, "Taken", "B", true, null)
        assertFalse(clash.success)
        // The earlier renamed file is still in place after the failed rename.
        assertTrue(renamed.exists())
    }

    @Test
    fun hiddenAndDeletedSongsLeaveTheLibrary() = runBlocking {
        media.addAudio(50, "Keep", "A", audioFile("keep.mp3"), 200_000)
        media.addAudio(51, "Hide", "A", audioFile("hide.mp3"), 200_000)
        media.addAudio(52, "Delete", "A", audioFile("delete.mp3"), 200_000)
        val repository = repository()
        repository.scanMusicLibrary()
        val byTitle = repository.scannedSongsFlow.value.associateBy { it.title }
        // The song is played first, so the test can show that hiding it also clears its history.
        repository.recordPlayback(byTitle.getValue("Hide"))

        // false hides the song only; true also removes the source.
        assertTrue(repository.deleteSong(byTitle.getValue("Hide"), false).success)
        assertTrue(repository.deleteSong(byTitle.getValue("Delete"), true).success)
        repository.scanMusicLibrary()
        assertEquals(listOf("Keep"), repository.scannedSongsFlow.value.map { it.title })
        // only the source delete removed the MediaStore row; the hidden song left the history too
        assertEquals(2, context.contentResolver.query(FakeMediaStoreProvider.AUDIO, null, null, null, null)!!.use { it.count })
        // The history is empty, so the hidden song's play was removed with it.
        assertEquals(emptyList<Long>(), repository.playbackHistory(10))
        // Hiding is stored as the hidden flag on an override for id 51.
        assertTrue(db.songOverridesDao().findById(51)!!.hidden)

        // an online song is removed from the database instead of hidden
        val online = onlineSong(-77)
        repository.recordPlayback(online)
        // For an online song, the delete removes its stored row and its play from the history.
        repository.deleteSong(online, true)
        assertEquals(emptyMap<Long, Song>(), repository.onlineSongs())
        assertEquals(emptyList<Long>(), repository.playbackHistory(10))
    }

    @Test
    fun favouritesAreKeptWithTheSongsOtherOverrides() = runBlocking {
        val repository = repository()
        db.songOverridesDao().upsert(SongOverride(7, title = "Own Title"))
        // The favourite flag joins the existing override and keeps its title.
        repository.setFavorite(7, true)
        repository.setFavorite(8, true)
        // Turning a favourite off removes it, so id 8 is absent.
        repository.setFavorite(8, false)

        assertEquals(setOf(7L), repository.favoriteSongIds())
        // The flow reports the same set as the one-shot call.
        assertEquals(setOf(7L), repository.favoriteSongIdsFlow.first())
        assertEquals(SongOverride(7, title = "Own Title", favorite = true), db.songOverridesDao().findById(7))
    }

    @Test
    fun playbackHistoryListsTheLatestPlayFirstOncePerSong() = runBlocking {
        val repository = repository()
        // The online helper is reused for local songs by giving them a file path and a positive
        // id.
        val a = onlineSong(-1).copy(filePath = "/music/a.mp3", id = 1)
        val b = onlineSong(-2).copy(filePath = "/music/b.mp3", id = 2)
        // A collector started before the plays is told of them (Room's invalidation tracker).
        val followed = async(Dispatchers.IO) { withTimeout(10_000) { db.playbackHistoryDao().recentSongIdsQuery(5).first { it == listOf(2L, 1L) } } }
        // Gives the collector time to start before the first play.
        delay(500)
        repository.recordPlayback(a)
        // Keeps the two plays at least 5 ms apart, so their order in time is clear.
        Thread.sleep(5)
        repository.recordPlayback(b)
        // The collector has seen 2 before 1, the latest play first.
        followed.await()
        Thread.sleep(5)
        // Playing a again moves it to the front without a second entry.
        repository.recordPlayback(a)

        assertEquals(listOf(1L, 2L), repository.playbackHistory(10))
        // The limit cuts the list to the latest song.
        assertEquals(listOf(1L), repository.playbackHistory(1))
        assertEquals(listOf(1L, 2L), db.playbackHistoryDao().recentSongIdsQuery(5).first())
        // local songs are not kept as online songs
        assertEquals(emptyMap<Long, Song>(), repository.onlineSongs())
    }

    @Test
    fun playedOnlineSongsStayInTheLibrary() = runBlocking {
        val repository = repository()
        val song = onlineSong(-42)
        repository.recordPlayback(song)

        // The map is keyed by song id, and the played song comes back equal to the one recorded.
        assertEquals(mapOf(-42L to song), repository.onlineSongs())
        assertEquals(listOf(-42L), db.onlineSongsDao().onlineSongsQuery().first().map { it.songId })
        // a second play keeps one row
        repository.recordPlayback(song.copy(title = "Renamed online"))
        // Playing the song again keeps one row and updates it with the newer title.
        assertEquals(listOf("Renamed online"), repository.onlineSongs().values.map { it.title })
    }
}
