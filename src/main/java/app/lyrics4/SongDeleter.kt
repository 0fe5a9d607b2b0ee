/*
 * Removes a song and reports the outcome as a LyricsOperationResult. Online entries lose their
 * history and media rows. Local songs are hidden, cleared from history, and then passed to
 * deleteFromSource. That method deletes the file through the content resolver only when
 * deleteSource is set, and it turns failures into unsuccessful results with a message instead of
 * throwing.
 */
package app.lyrics4

import android.app.RecoverableSecurityException
import android.os.Build
import android.util.Log

class SongDeleter(
    private val targetSong: lyrics.Song,
    private val repository: MusicRepositoryImpl,
    private val deleteSource: Boolean,
) {
    suspend fun run(): LyricsOperationResult {
        val songId = targetSong.id
        // Online entries are removed from the database; local files are hidden and optionally deleted.
        if (targetSong.filePath.startsWith("online://") || targetSong.uri.toString().startsWith("http")) {
            // Database errors are swallowed here, so online removal always reports success.
            runCatching {
                repository.songDao.deleteFromHistoryBySongId(songId)
                repository.mediaDao.deleteBySongId(songId)
            }
            return LyricsOperationResult.SUCCESS
        }

        // Hiding comes before any file deletion, so the song leaves the library even if the later
        // delete fails.
        repository.hideSong(songId)
        runCatching { repository.songDao.deleteFromHistoryBySongId(songId) }

        return deleteFromSource()
    }

    private suspend fun deleteFromSource(): LyricsOperationResult {
        if (!deleteSource) return LyricsOperationResult.SUCCESS
        return try {
            val rows = repository.context.contentResolver.delete(targetSong.uri, null, null)
            // Zero rows deleted leaves the song hidden, but the result is marked as failed.
            if (rows <= 0) {
                LyricsOperationResult(
                    success = false,
                    message = "已从 Dortenor 隐藏，但系统未删除源文件。"
                )
            } else {
                LyricsOperationResult.SUCCESS
            }
        } catch (error: RecoverableSecurityException) {
            // On Q and later, the exception's action intent is returned so the caller can ask the
            // user to confirm the delete.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                LyricsOperationResult(
                    success = false,
                    message = "需要系统确认后才能删除这个媒体文件。",
                    recoverableAction = error.userAction.actionIntent
                )
            } else {
                LyricsOperationResult(
                    success = false,
                    message = "已从 Dortenor 隐藏，但删除源文件需要系统授权。"
                )
            }
        } catch (error: Exception) {
            Log.e(
                "MusicRepositoryImpl",
                "MediaStore delete failed: ${error::class.simpleName} ${error.message}",
                error
            )
            LyricsOperationResult(
                success = false,
                message = "已从 Dortenor 隐藏，但删除源文件失败：${error.message ?: error::class.simpleName}"
            )
        }
    }
}
