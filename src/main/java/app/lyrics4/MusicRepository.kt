package app.lyrics4

import android.net.Uri
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import lyrics.MusicScanSettings
import lyrics.Song

/**
 * The music library as the view models use it: scanning and importing songs, favourites,
 * rename/delete, playback history, online songs kept in the library and the scan settings.
 */
interface MusicRepository {
    val scannedSongsFlow: StateFlow<List<Song>>
    val favoriteSongIdsFlow: Flow<Set<Long>>

    suspend fun scanMusicLibrary(): LyricsOperationResult

    suspend fun syncExistingDataOnly()

    suspend fun importSongs(uris: List<Uri>): LyricsOperationResult

    suspend fun favoriteSongIds(): Set<Long>

    suspend fun setFavorite(songId: Long, favorite: Boolean)

    suspend fun renameSong(song: Song, title: String, artist: String, renameFile: Boolean, fileName: String?): LyricsOperationResult

    suspend fun deleteSong(song: Song, deleteSource: Boolean): LyricsOperationResult

    suspend fun recordPlayback(song: Song)

    suspend fun playbackHistory(limit: Int): List<Long>

    suspend fun onlineSongs(): Map<Long, Song>

    suspend fun saveOnlineSong(song: Song): Result<Unit>

    suspend fun setScanDirectory(path: String)

    suspend fun updateScanSetting(key: Preferences.Key<Boolean>, enabled: Boolean, transform: (MusicScanSettings) -> MusicScanSettings)

    suspend fun reloadSettings()
}
