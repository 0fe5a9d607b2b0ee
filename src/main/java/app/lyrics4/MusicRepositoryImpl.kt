/*
 * Builds the app's song list from two sources, MediaStore audio rows and user-imported document
 * URIs, and keeps scan settings in a DataStore-backed state flow. scanLibrary queries MediaStore
 * with filters taken from MusicScanSettings and drops ids marked hidden in song_overrides. It then
 * resolves title and artist from an override or from SongMetadataParser, and keeps only rows that
 * pass isValidSong and matchesFormatFilter. readManualAudios reads each stored manual URI through
 * MediaMetadataRetriever and removes the entries it cannot read. Most MusicRepository members hand
 * their work to task classes on [dispatcher], and scanMusicLibrary and syncExistingDataOnly
 * publish their results into scannedSongs.
 */
package app.lyrics4

import android.content.ContentUris
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.CancellationSignal
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.media.DatabaseTask
import app.data.media.ManualAudioEntity
import app.data.media.QueryTask
import app.data.media.SearchDao
import app.data.media.SettingsDao
import app.data.media.SongIdTask
import app.data.media.SongOverride
import app.data.media.StateHolder
import app.data.media.TrackDao
import app.files.buildFileName
import app.files.sanitizeFileName
import app.files.splitFileName
import app.metadata.ParsedSongMetadata
import app.metadata.SongMetadataParser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lyrics.AudioFormat
import lyrics.MusicScanSettings
import lyrics.ScanMode
import lyrics.Song

/**
 * The context, dispatcher and DAOs are public vals, and the task classes further down receive
 * `this`. songOverrideDao backs the hidden, favourite and renamed-title rows, and manualAudioDao
 * backs the imported URIs.
 */
class MusicRepositoryImpl(
    val context: Context,
    val dispatcher: CoroutineDispatcher,
    val songOverrideDao: TrackDao,
    val manualAudioDao: StateHolder,
    val songDao: SettingsDao,
    val mediaDao: SearchDao,
    val preferences: DataStore<Preferences>,
) : MusicRepository {

    /**
     * Starts from built-in defaults, with every filter on and no scan directory. Readers see these
     * values until loadSettings completes in init and replaces them.
     */
    val settingsState = MutableStateFlow(
        MusicScanSettings(
            mode = ScanMode.DEFAULT,
            customFormats = MusicScanSettings.DEFAULT_CUSTOM_FORMATS,
            autoScanEnabled = true,
            durationFilterEnabled = true,
            sizeFilterEnabled = true,
            scanDirectory = null,
        )
    )
    val settingsFlow: StateFlow<MusicScanSettings> = settingsState.asStateFlow()

    /**
     * Loads the stored settings once in the background. The compare-and-set loop publishes the
     * loaded value only if settingsState is unchanged since the snapshot. If setPreference or
     * another writer changed it during the load, the loop snapshots and loads again, so stale
     * preferences never overwrite a newer in-memory value.
     */
    init {
        val scope = CoroutineScope(SupervisorJob() + dispatcher)
        scope.launch {
            while (true) {
                val current = settingsState.value
                val loaded = loadSettings()
                if (settingsState.compareAndSet(current, loaded)) break
            }
        }
    }

    /**
     * Marks a song hidden by writing its override back with hidden set. An existing row keeps its
     * title, artist and other fields, and a missing row starts as SongOverride(id). scanLibrary
     * and readManualAudios then skip this id.
     */
    suspend fun hideSong(id: Long) {
        val override = songOverrideDao.findById(id) ?: SongOverride(id)
        CoroutinesRoom.execute(
            songOverrideDao.database,
            true,
            DatabaseTask(songOverrideDao, override.copy(hidden = true), 7)
        )
    }

    /**
     * Turns each stored manual URI into a Song, skipping ids that are hidden in song_overrides.
     * The ids come from stableIdOf, so they are always negative.
     */
    suspend fun readManualAudios(): List<Song> {
        val hiddenRows: List<Long> = CoroutinesRoom.execute(
            songOverrideDao.database,
            false,
            CancellationSignal(),
            QueryTask(songOverrideDao, RoomSQLiteQuery.acquire("SELECT songId FROM song_overrides WHERE hidden = 1", 0), 2)
        )
        val hiddenIds = hiddenRows.toSet()
        val uris = loadManualAudioUris().map { Uri.parse(it) }

        return buildList {
            for (uri in uris) {
                // This is the same derivation renameSafDocument uses, so a hidden manual song
                // stays hidden for as long as its URI string is unchanged.
                val id = stableIdOf(uri)
                if (id in hiddenIds) continue

                // The display name feeds the title fallback and the parser. It becomes an empty
                // string when the provider has none.
                val name = queryDisplayName(uri).orEmpty()
                val addedQuery = RoomSQLiteQuery.acquire("SELECT addedAt FROM manual_audio WHERE uri = ?", 1).apply { bindString(1, uri.toString()) }
                // addedAt falls back to 0 when the row has no value or the value does not parse as
                // a number.
                val addedAt = (CoroutinesRoom.execute(manualAudioDao.database, false, CancellationSignal(), DatabaseTask(manualAudioDao, addedQuery, 4)) as List<String?>)
                    .firstOrNull()?.toLongOrNull() ?: 0L
                val mime = context.contentResolver.getType(uri).orEmpty()

                // A blank MIME type is still tried with the retriever. A non-audio type yields
                // null, and the entry is removed below.
                val song = if (mime.isBlank() || mime.startsWith("audio/")) {
                    val retriever = MediaMetadataRetriever()
                    val result = runCatching {
                        retriever.setDataSource(context, uri)
                        // Title fallback: a file named "track.mp3" with no title tag gives
                        // "track", and a fixed placeholder title is used if that is blank too.
                        val rawTitle = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
                            ?.takeIf { it.isNotBlank() }
                            ?: name.substringBeforeLast('.').ifBlank { "本地音频" }
                        // The artist tag goes through normalizeArtist, so a blank or unknown value
                        // becomes the same placeholder string that a missing tag yields.
                        val rawArtist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
                            ?.let { normalizeArtist(it) }
                            ?: "未知艺术家"
                        // The parser receives the title, artist and file name only when the artist
                        // is the placeholder. A real artist tag is kept as is.
                        val parsed = if (SongMetadataParser.isUnknownArtist(rawArtist)) {
                            SongMetadataParser.parseSongMetadata(rawTitle, rawArtist, name)
                        } else {
                            ParsedSongMetadata(rawTitle, rawArtist)
                        }
                        Song(
                            id = id,
                            title = parsed.title,
                            artist = parsed.artist,
                            album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM).orEmpty(),
                            durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                ?.toLongOrNull() ?: 0L,
                            uri = uri,
                            albumArtUri = null,
                            filePath = uri.toString(),
                            addedAt = addedAt,
                        )
                    }
                    // Any exception from setDataSource or from extraction is logged and becomes
                    // null. The retriever is released on both the success and the failure path.
                    result.onFailure {
                        Log.w("MusicRepositoryImpl", "Manual audio read failed: ${it::class.simpleName} ${it.message}")
                    }.getOrNull().also {
                        retriever.release()
                    }
                } else {
                    null
                }

                // continue skips the deletion below, so the deletion runs only for entries that
                // produced no Song.
                if (song != null) {
                    add(song)
                    continue
                }

                // Unreadable or non-audio entries are dropped from the manual list.
                CoroutinesRoom.execute(
                    manualAudioDao.database,
                    true,
                    DatabaseTask(manualAudioDao, uri.toString(), 2)
                )
            }
        }
    }

    /**
     * Queries MediaStore once and applies the overrides table. The per-row checks open the file
     * and may read album art, so the cost grows with the size of the library.
     */
    suspend fun scanLibrary(settings: MusicScanSettings): List<Song> {
        val overrideRows: List<SongOverride> = CoroutinesRoom.execute(
            songOverrideDao.database,
            false,
            CancellationSignal(),
            QueryTask(songOverrideDao, RoomSQLiteQuery.acquire("SELECT * FROM song_overrides", 0), 0)
        )
        // Keyed by songId. If two rows share an id, the later row wins.
        val overrides = LinkedHashMap<Long, SongOverride>().apply {
            overrideRows.forEach { override ->
                put(override.songId, override)
            }
        }
        val hiddenIds = overrides.values
            .filter { it.hidden }
            .map { it.songId }
            .toSet()
        val table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            "_id",
            "title",
            "artist",
            "album",
            "duration",
            "album_id",
            "_size",
            "_display_name",
            "mime_type",
            "_data",
            "date_added"
        )
        // Clauses and args must stay in the same order, because each ? is bound by position. With
        // both filters on and scanDirectory "/sdcard/Music/", selection is "is_music != 0 AND
        // duration >= ? AND _size > 0 AND _data LIKE ?" and args are ["60000", "/sdcard/Music%"].
        // The size clause takes no argument.
        val clauses = buildList {
            add("is_music != 0")
            if (settings.durationFilterEnabled) add("duration >= ?")
            if (settings.sizeFilterEnabled) add("_size > 0")
            settings.scanDirectory?.takeIf { it.isNotBlank() }?.let { add("_data LIKE ?") }
        }
        val selection = clauses.joinToString(" AND ")
        val selectionArgs = buildList {
            if (settings.durationFilterEnabled) add("60000")
            settings.scanDirectory?.takeIf { it.isNotBlank() }?.let { add(it.trimEnd('/', '\\') + "%") }
        }.toTypedArray()
        val songs = ArrayList<Song>()

        // A null cursor leaves the list empty, and use closes the cursor even if a row throws.
        context.contentResolver.query(
            table,
            projection,
            selection,
            selectionArgs,
            "title ASC"
        )?.use { scopeEntry ->
            val id = scopeEntry.getColumnIndexOrThrow("_id")
            val title = scopeEntry.getColumnIndexOrThrow("title")
            val artist = scopeEntry.getColumnIndexOrThrow("artist")
            val album = scopeEntry.getColumnIndexOrThrow("album")
            val duration = scopeEntry.getColumnIndexOrThrow("duration")
            val albumId = scopeEntry.getColumnIndexOrThrow("album_id")
            val size = scopeEntry.getColumnIndexOrThrow("_size")
            val displayName = scopeEntry.getColumnIndexOrThrow("_display_name")
            val mimeType = scopeEntry.getColumnIndexOrThrow("mime_type")
            val path = scopeEntry.getColumnIndexOrThrow("_data")
            val dateAdded = scopeEntry.getColumnIndexOrThrow("date_added")

            while (scopeEntry.moveToNext()) {
                val songId = scopeEntry.getLong(id)
                // Hidden ids are skipped before any column is read.
                if (songId in hiddenIds) continue

                val rawAlbumId = scopeEntry.getLong(albumId)
                val rawTitle = scopeEntry.getString(title).orEmpty()
                val rawArtist = scopeEntry.getString(artist).orEmpty()
                val rawAlbum = scopeEntry.getString(album).orEmpty()
                val rawDuration = scopeEntry.getLong(duration)
                val rawSize = scopeEntry.getLong(size)
                val rawDisplayName = scopeEntry.getString(displayName).orEmpty()
                val rawMimeType = scopeEntry.getString(mimeType).orEmpty()
                val rawPath = scopeEntry.getString(path).orEmpty()
                val override = overrides[songId]
                val normalizedArtist = normalizeArtist(rawArtist)
                val resolvedTitle: String
                val resolvedArtist: String

                // With no override, or an override that has neither title nor artist, the
                // MediaStore values are used. They are parsed with the display name (or the path,
                // when the name is blank) only when the artist is the placeholder. Otherwise each
                // override field wins when non-blank, falls back to the raw title or the
                // normalized artist, and no parsing runs.
                if (override == null || (override.title == null && override.artist == null)) {
                    val parsed = if (SongMetadataParser.isUnknownArtist(normalizedArtist)) {
                        SongMetadataParser.parseSongMetadata(rawTitle, normalizedArtist, rawDisplayName.ifBlank { rawPath })
                    } else {
                        ParsedSongMetadata(rawTitle, normalizedArtist)
                    }
                    resolvedTitle = parsed.title
                    resolvedArtist = parsed.artist
                } else {
                    resolvedTitle = override.title?.takeIf { it.isNotBlank() } ?: rawTitle
                    resolvedArtist = override.artist?.takeIf { it.isNotBlank() } ?: normalizedArtist
                }

                // The content URI is the table URI plus _id, and isValidSong opens this URI to
                // check the file.
                val uri = ContentUris.withAppendedId(table, songId)
                if (isValidSong(
                        title = resolvedTitle,
                        rawTitle = rawTitle,
                        artist = resolvedArtist,
                        album = rawAlbum,
                        displayName = rawDisplayName,
                        path = rawPath,
                        mimeType = rawMimeType,
                        durationMs = rawDuration,
                        sizeBytes = rawSize,
                        uri = uri,
                        settings = settings
                    ) && matchesFormatFilter(settings, rawDisplayName, rawPath, rawMimeType)
                ) {
                    songs.add(
                        Song(
                            id = songId,
                            title = resolvedTitle,
                            artist = resolvedArtist,
                            album = rawAlbum,
                            durationMs = rawDuration,
                            uri = uri,
                            albumArtUri = findAlbumArt(rawAlbumId),
                            filePath = rawPath,
                            // MediaStore gives seconds; imported songs keep milliseconds.
                            addedAt = scopeEntry.getLong(dateAdded) * 1000,
                        )
                    )
                }
            }
        }

        return songs
    }

    /**
     * Reads the first DataStore snapshot. Unknown mode strings fall back to DEFAULT. Unknown
     * format names are dropped, so a stored set of one valid and one unknown name gives a
     * one-element set, and a stored empty set stays empty instead of taking the defaults. Missing
     * boolean keys read as true, matching the initial settingsState.
     */
    suspend fun loadSettings(): MusicScanSettings {
        val values = preferences.data.first()
        val mode = values[SCAN_MODE]?.let {
            runCatching { ScanMode.valueOf(it) }.getOrDefault(ScanMode.DEFAULT)
        } ?: ScanMode.DEFAULT
        return MusicScanSettings(
            mode = mode,
            customFormats = values[CUSTOM_FORMATS]?.mapNotNull {
                runCatching { AudioFormat.valueOf(it) }.getOrNull()
            }?.toSet() ?: MusicScanSettings.DEFAULT_CUSTOM_FORMATS,
            autoScanEnabled = values[AUTO_SCAN_ENABLED] ?: true,
            durationFilterEnabled = values[DURATION_FILTER_ENABLED] ?: true,
            sizeFilterEnabled = values[SIZE_FILTER_ENABLED] ?: true,
            scanDirectory = values[SCAN_DIRECTORY],
        )
    }

    /**
     * DEFAULT and MANUAL modes accept every format. Any other mode needs a match in customFormats,
     * and an empty set rejects every row.
     */
    private fun matchesFormatFilter(
        settings: MusicScanSettings,
        displayName: String,
        path: String,
        mimeType: String,
    ): Boolean {
        if (settings.mode == ScanMode.DEFAULT || settings.mode == ScanMode.MANUAL) {
            return true
        }

        val customFormats = settings.customFormats
        if (customFormats.isEmpty()) {
            return false
        }

        // The extension comes from the display name, or else from the path: "Song.FLAC" gives
        // "flac", and a name without a dot gives blank, so the path is tried. A row matches on its
        // extension or on its exact MIME type.
        val extension = listOf(displayName, path)
            .firstNotNullOfOrNull { source ->
                source.substringAfterLast('.', "").lowercase().takeIf { it.isNotBlank() }
            }

        return customFormats.any { format ->
            extension == format.extension || format.mimeTypes.contains(mimeType)
        }
    }

    /**
     * Rejects rows that are too short, empty, non-audio, named like a timestamp or that look like
     * recordings, then confirms the file opens. The cheap checks run first, so only rows that pass
     * them reach the file open.
     */
    private fun isValidSong(
        title: String,
        rawTitle: String,
        artist: String,
        album: String,
        displayName: String,
        path: String,
        mimeType: String,
        durationMs: Long,
        sizeBytes: Long,
        uri: Uri,
        settings: MusicScanSettings,
    ): Boolean {
        // Repeats the query's duration and size conditions in code, with the same 60-second
        // threshold.
        if (settings.durationFilterEnabled && durationMs < 60_000L) {
            return false
        }
        if (settings.sizeFilterEnabled && sizeBytes <= 0L) {
            return false
        }
        // A blank MIME type passes, but a non-blank type must appear in audioMimeTypes exactly.
        if (mimeType.isNotBlank() && mimeType !in audioMimeTypes) {
            return false
        }

        // The pattern is checked against the display name and the file name, each with and without
        // extension, and against both the raw and the resolved title.
        val timestampPattern = timestampNamePattern
        val fileName = path.substringAfterLast('/', path).trim()
        val candidateNames = listOf(
            displayName.substringBeforeLast('.', displayName).trim(),
            displayName.trim(),
            fileName.substringBeforeLast('.', fileName).trim(),
            fileName,
            rawTitle.trim(),
            title.trim(),
        )
        if (
            candidateNames.any { timestampPattern.matches(it) } ||
            displayName.contains("论文", ignoreCase = true) ||
            fileName.contains("论文", ignoreCase = true) ||
            rawTitle.contains("论文", ignoreCase = true) ||
            title.contains("论文", ignoreCase = true)
        ) {
            return false
        }

        // The recording checks are skipped in CUSTOM mode. Path keywords are matched against the
        // display name plus the path, and the shorter call keyword list against title, artist,
        // album and display name. Both haystacks are lowercased, so the lowercase keywords match
        // any case.
        if (settings.mode != ScanMode.CUSTOM) {
            val recordingPath = listOf(displayName, path).joinToString(" ").lowercase()
            val recordingMetadata = listOf(title, artist, album, displayName).joinToString(" ").lowercase()
            val blocked = recordingKeywords.any { recordingPath.contains(it) } ||
                callRecordingKeywords.any { recordingMetadata.contains(it) }
            if (blocked) {
                return false
            }
        }

        // The final check opens the file. A descriptor that reports zero length, a null descriptor
        // or any exception rejects the row.
        return runCatching {
            context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length != 0L } ?: false
        }.getOrDefault(false)
    }

    /**
     * Returns null when the provider gives no cursor, no first row or no display-name column.
     */
    fun queryDisplayName(uri: Uri): String? {
        return context.contentResolver.query(
            uri,
            arrayOf(MediaStore.Audio.Media.DISPLAY_NAME),
            null,
            null,
            null,
        )?.use { cursor ->
            if (!cursor.moveToFirst()) return@use null
            cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME).takeIf { it >= 0 }?.let(cursor::getString)
        }
    }

    /**
     * Rows come ordered by addedAt, and toSet drops duplicate URI strings while keeping the
     * first-seen order.
     */
    private suspend fun loadManualAudioUris(): Set<String> {
        val query = RoomSQLiteQuery.acquire("SELECT uri FROM manual_audio ORDER BY addedAt ASC", 0)
        val uris: List<String> =
            CoroutinesRoom.execute(manualAudioDao.database, false, CancellationSignal(), DatabaseTask(manualAudioDao, query, 4)) as List<String>
        return uris.toSet()
    }

    /**
     * Renames a document through the Storage Access Framework and returns the updated Song. The
     * new name is the caller's filePath when it is non-blank; otherwise it is built from the
     * current base name, title, artist and extension. The name is then sanitized, and the
     * extension is appended when missing: "My Song" with extension "mp3" becomes "My Song.mp3",
     * while "My Song.MP3" is kept.
     */
    suspend fun renameSafDocument(
        song: Song,
        title: String,
        artist: String,
        filePath: String?,
    ): LyricsOperationResult {
        val source = song.uri
        // Falls back to the stored filePath when the provider returns no name.
        val displayName = queryDisplayName(source) ?: song.filePath
        val (baseName, extension) = splitFileName(displayName)
        val customName = filePath?.trim()?.takeIf { it.isNotBlank() }
        val fileName = sanitizeFileName(customName ?: buildFileName(baseName, title, artist, extension))
        val targetName = if (extension.isBlank() || fileName.endsWith(".$extension", ignoreCase = true)) {
            fileName
        } else {
            "$fileName.$extension"
        }
        // A null result from renameDocument returns a failure early, and a thrown exception
        // becomes a failure through failedRename.
        return try {
            val renamedUri = DocumentsContract.renameDocument(
                context.contentResolver,
                source,
                targetName,
            ) ?: return LyricsOperationResult(
                success = false,
                message = "SAF 重命名未返回有效文件 URI",
            )

            // Database rows move only when the URI changed: the old manual entry is dropped, and
            // finishRename adds the new entry and moves any override. When the URI is unchanged,
            // the database is not touched, including the override's title and artist.
            if (renamedUri != source) {
                CoroutinesRoom.execute(
                    manualAudioDao.database,
                    true,
                    DatabaseTask(manualAudioDao, source.toString(), 2)
                )
                finishRename(song, renamedUri, title, artist)
            }

            // The returned id matches the id that finishRename gives the moved override, because
            // both come from stableIdOf(renamedUri).
            val renamedSong = song.copy(
                id = if (renamedUri != song.uri) {
                    stableIdOf(renamedUri)
                } else {
                    song.id
                },
                title = title,
                artist = artist,
                uri = renamedUri,
                filePath = renamedUri.toString(),
            )
            LyricsOperationResult(
                success = true,
                updatedSong = renamedSong
            )
        } catch (e: Exception) {
            failedRename(e)
        }
    }

    // Moves the manual entry and any override of the song to the renamed document.
    private suspend fun finishRename(
        song: Song,
        renamedUri: Uri,
        title: String,
        artist: String,
    ) {
        // The new entry gets the current time as addedAt, so it sorts last in loadManualAudioUris.
        CoroutinesRoom.execute(
            manualAudioDao.database,
            true,
            DatabaseTask(
                manualAudioDao,
                listOf(
                    ManualAudioEntity(
                        uri = renamedUri.toString(),
                        addedAt = System.currentTimeMillis()
                    )
                ),
                3
            )
        )

        val renamedId = stableIdOf(renamedUri)
        // existing is read before the old row is deleted. Without an override, the method stops
        // after adding the manual entry. The copy keeps hidden and the other flags but takes the
        // new id, title and artist.
        val existing = songOverrideDao.findById(song.id) ?: return
        CoroutinesRoom.execute(songOverrideDao.database, true, SongIdTask(2, song.id, songOverrideDao))
        CoroutinesRoom.execute(
            songOverrideDao.database,
            true,
            DatabaseTask(songOverrideDao, existing.copy(songId = renamedId, title = title, artist = artist), 7)
        )
    }

    /**
     * Logs with the stack trace and returns a failure whose message carries the exception message,
     * or the class name when the message is null.
     */
    private fun failedRename(e: Exception): LyricsOperationResult {
        Log.e(
            "MusicRepositoryImpl",
            "SAF renameDocument failed: ${e::class.simpleName} ${e.message}",
            e
        )
        return LyricsOperationResult(
            success = false,
            message = "SAF 重命名源文件失败：${e.message ?: e::class.simpleName}"
        )
    }

    /**
     * Trims the value, then maps blank, "unknown" in any case and "<unknown>" to the placeholder
     * artist. Both callers pass the result to SongMetadataParser.isUnknownArtist.
     */
    private fun normalizeArtist(value: String): String {
        val normalized = value.trim()
        return if (normalized.isBlank() || normalized.equals("unknown", ignoreCase = true) || normalized == "<unknown>") {
            "未知艺术家"
        } else {
            normalized
        }
    }

    // Negative id derived from the URI string.
    private fun stableIdOf(uri: Uri): Long {
        // abs is applied to the widened Long, so even Int.MIN_VALUE gives a positive value, and
        // coerceAtLeast turns 0 into 1 before the negation. Results range from -2147483648 to -1:
        // a hash of -5 gives -5, and a hash of 0 gives -1. Distinct URIs with the same hash share
        // an id.
        return -Math.abs(uri.toString().hashCode().toLong()).coerceAtLeast(1L)
    }

    /**
     * Returns the album art URI only when the provider opens it and at least one byte can be read.
     * Ids of 0 or below, missing art and exceptions give null.
     */
    fun findAlbumArt(albumId: Long): Uri? {
        if (albumId <= 0L) {
            return null
        }

        val uri = ContentUris.withAppendedId(
            Uri.parse("content://media/external/audio/albumart"),
            albumId
        )
        return uri.takeIf {
            runCatching {
                context.contentResolver.openInputStream(uri)?.use { stream -> stream.read() != -1 } ?: false
            }.getOrDefault(false)
        }
    }

    /**
     * Writes one boolean key, then applies the caller's transform to the in-memory state. The
     * state is not re-read from DataStore, so the transform must change the same field that the
     * key stores.
     */
    suspend fun setPreference(
        key: Preferences.Key<Boolean>,
        enabled: Boolean,
        default: (MusicScanSettings) -> MusicScanSettings
    ) {
        withContext(dispatcher) {
            preferences.edit { it[key] = enabled }
            settingsState.update(default)
        }
    }

    // The MusicRepository jobs, each handed to its task class on [dispatcher].
    private val scannedSongs = MutableStateFlow<List<Song>>(emptyList())
    override val scannedSongsFlow: StateFlow<List<Song>> = scannedSongs.asStateFlow()
    /**
     * A live flow of favourite ids from the override table, collapsed into a set.
     */
    override val favoriteSongIdsFlow: Flow<Set<Long>> = songOverrideDao.favoriteSongIdsFlow.map { it.toSet() }

    /**
     * Replaces the whole list with the task's result and always reports success. Exceptions from
     * the task reach the caller.
     */
    override suspend fun scanMusicLibrary(): LyricsOperationResult {
        scannedSongs.value = withContext(dispatcher) { QuerySongsCoroutine(this@MusicRepositoryImpl)() }
        return LyricsOperationResult.SUCCESS
    }

    override suspend fun syncExistingDataOnly() {
        // The scanned songs stay; the manual imports are read again beside them.
        val manual = withContext(dispatcher) { readManualAudios() }
        // distinctBy keeps the first song for each URI string, so an existing scanned entry wins
        // over a manual one with the same URI.
        scannedSongs.update { songs -> (songs + manual).distinctBy { it.uri.toString() } }
    }

    override suspend fun importSongs(uris: List<Uri>): LyricsOperationResult {
        // The import result is returned after a full rescan, whether the import succeeded or not.
        val result = withContext(dispatcher) { UriPermissionPersister(uris, this@MusicRepositoryImpl).run() }
        scanMusicLibrary()
        return result
    }

    override suspend fun favoriteSongIds(): Set<Long> =
        withContext(dispatcher) { FavoriteSongIdsQuery(this@MusicRepositoryImpl).run() }

    override suspend fun setFavorite(songId: Long, favorite: Boolean) {
        withContext(dispatcher) { SetFavoriteCoroutine(this@MusicRepositoryImpl, songId, favorite)() }
    }

    override suspend fun renameSong(
        song: Song,
        title: String,
        artist: String,
        renameFile: Boolean,
        fileName: String?,
    ): LyricsOperationResult = withContext(dispatcher) {
        RenameSongCoroutine(title, artist, this@MusicRepositoryImpl, song, renameFile, fileName)()
    }

    override suspend fun deleteSong(song: Song, deleteSource: Boolean): LyricsOperationResult =
        withContext(dispatcher) { SongDeleter(song, this@MusicRepositoryImpl, deleteSource).run() }

    override suspend fun recordPlayback(song: Song) {
        withContext(dispatcher) { TrackActivityRecorder(this@MusicRepositoryImpl, song).run() }
    }

    override suspend fun playbackHistory(limit: Int): List<Long> =
        withContext(dispatcher) { PlaybackHistoryQuery(this@MusicRepositoryImpl, limit).run() }

    override suspend fun onlineSongs(): Map<Long, Song> =
        withContext(dispatcher) { OnlineSongsLoader(this@MusicRepositoryImpl).run() }

    /**
     * Unlike the members around it, this runs on the caller's context, without
     * withContext(dispatcher).
     */
    override suspend fun saveOnlineSong(song: Song): Result<Unit> = SaveOnlineSongCoroutine(this, song)()

    override suspend fun setScanDirectory(path: String) {
        withContext(dispatcher) { SetSearchQueryCoroutine(this@MusicRepositoryImpl, path)() }
    }

    override suspend fun updateScanSetting(
        key: Preferences.Key<Boolean>,
        enabled: Boolean,
        transform: (MusicScanSettings) -> MusicScanSettings,
    ) {
        withContext(dispatcher) { UpdateStateCoroutine(this@MusicRepositoryImpl, transform, key, enabled)() }
    }

    override suspend fun reloadSettings() {
        withContext(dispatcher) { SourceRefreshCollector(this@MusicRepositoryImpl).refresh() }
    }

    companion object {
        /**
         * These key names are what is stored. Changing one makes loadSettings fall back to the
         * default for that setting.
         */
        val SCAN_MODE = stringPreferencesKey("music_scan_mode")
        val CUSTOM_FORMATS = stringSetPreferencesKey("music_custom_formats")
        val AUTO_SCAN_ENABLED = booleanPreferencesKey("music_auto_scan_enabled")
        val DURATION_FILTER_ENABLED = booleanPreferencesKey("music_duration_filter_enabled")
        val SIZE_FILTER_ENABLED = booleanPreferencesKey("music_size_filter_enabled")
        val SCAN_DIRECTORY = stringPreferencesKey("music_scan_directory")
        /**
         * Anchored, so only a whole name matches: "12345678_123456" matches, and "12345678_123456
         * song" does not.
         */
        val timestampNamePattern = Regex("^\\d{8}_\\d{6}$")
        /**
         * Matched exactly, with no prefix test, so any non-blank audio type not listed here
         * rejects the row.
         */
        val audioMimeTypes = setOf(
            "audio/aac",
            "audio/flac",
            "audio/m4a",
            "audio/mp4",
            "audio/mpeg",
            "audio/ogg",
            "audio/wav",
            "audio/x-flac",
            "audio/x-m4a",
            "audio/x-wav",
        )
        /**
         * Matched as substrings of the lowercased display name and path, so short entries like
         * "rec_" and "voice_" also hit ordinary names that contain them.
         */
        val recordingKeywords = listOf(
            "/recordings/",
            "/recorder/",
            "/soundrecorder/",
            "/callrecord/",
            "/call_record/",
            "/voice/",
            "/voicerecorder/",
            "sound recorder",
            "call recording",
            "callrecord",
            "phone record",
            "recording",
            "rec_",
            "voice_",
            "录音",
            "录音机",
            "通话录音",
            "手机录音",
        )
        /**
         * Matched against title, artist, album and display name. Every entry also appears in
         * recordingKeywords.
         */
        val callRecordingKeywords = listOf(
            "call recording",
            "phone record",
            "录音",
            "录音机",
            "通话录音",
            "手机录音",
        )
    }
}
