/*
 * Caches an online song's metadata in the media database as an OnlineSong row stamped with the
 * current time. It returns the outcome as a Result.
 */
package app.lyrics4

import android.util.Log
import app.data.media.OnlineSong
import lyrics.Song

class SaveOnlineSongCoroutine(private val repository: MusicRepositoryImpl, private val song: Song) {
    /**
     * runCatching turns any insert exception into a failed Result. The failure is logged as a
     * warning and not rethrown, so callers must inspect the Result.
     */
    suspend operator fun invoke(): Result<Unit> = runCatching {
        repository.mediaDao.insert(
            OnlineSong(
                songId = song.id,
                title = song.title,
                artist = song.artist,
                album = song.album,
                durationMs = song.duration,
                path = song.filePath,
                uri = song.uri.toString(),
                albumArt = song.albumArtUri?.toString(),
                cachedAt = System.currentTimeMillis()
            )
        )
    }.onFailure { error ->
        Log.w("MusicRepositoryImpl", "Failed to save online song ${song.id}: ${error.message}")
    }
}
