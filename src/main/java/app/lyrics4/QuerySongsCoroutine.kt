/*
 * Loads the song list for the scan mode in the repository's current settings and removes
 * duplicates. Any exception is logged and turned into an empty list, so callers never see the
 * failure.
 */
package app.lyrics4

import android.util.Log
import lyrics.Song

class QuerySongsCoroutine(val repository: MusicRepositoryImpl) {
    suspend operator fun invoke(): List<Song> =
        runCatching {
            val uiState = repository.settingsState.value
            val mediaStoreSongs = repository.readManualAudios()
            // 模式 0、1 合并目录扫描结果，模式 2 只用媒体库查询结果
            val songs = when (uiState.mode.ordinal) {
                0, 1 -> repository.scanLibrary(uiState) + mediaStoreSongs
                2 -> mediaStoreSongs
                else -> throw NoWhenBranchMatchedException()
            }
            // distinctBy keeps the first entry per URI string, so in modes 0 and 1 a scanned song
            // wins over a media-library song with the same URI.
            songs.distinctBy { it.uri.toString() }
        }.onFailure { error ->
            Log.e(
                "MusicRepositoryImpl",
                "MediaStore query failed: ${error::class.simpleName} ${error.message}",
                error
            )
        }.getOrDefault(
            emptyList()
        )

}
