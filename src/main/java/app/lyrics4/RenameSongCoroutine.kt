/*
 * Changes a song's title and artist, storing them as an override once the title is non-empty, then
 * optionally renames the underlying file. Online or http songs stop after the override, and
 * document URIs go to the repository's SAF rename. Existing absolute files are renamed on disk,
 * with their tags rewritten and a media rescan. Otherwise the media library row is updated through
 * the content resolver. Each outcome comes back as an operation result carrying either the updated
 * song or a user-facing message.
 */
package app.lyrics4

import android.app.RecoverableSecurityException
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import app.data.media.SongOverride
import app.files.buildFileName
import app.files.sanitizeFileName
import app.files.splitFileName
import app.player.flow.AppSettings
import lyrics.Song
import java.io.File

/**
 * 抽离的挂起函数调用的协程类
 */

class RenameSongCoroutine(
    private val rawTitle: String,
    private val rawArtist: String,
    private val repository: MusicRepositoryImpl,
    private val song: Song,
    private val renameFile: Boolean,
    private val fileName: String?
) {

    suspend operator fun invoke(): LyricsOperationResult {
        // Trimming happens before validation, so a whitespace-only title is rejected before
        // anything is stored, and a blank artist falls back to the default label.
        val nextTitle = rawTitle.trim()
        val nextArtist = rawArtist.trim().ifEmpty { "未知艺术家" }
        if (nextTitle.isEmpty()) {
            return LyricsOperationResult(false, "歌名不能为空")
        }
        // The override is written before any file work, so the displayed title and artist change
        // even if the file rename below fails.
        repository.songOverrideDao.upsert(
            (repository.songOverrideDao.findById(song.id) ?: SongOverride(song.id)).copy(
                title = nextTitle,
                artist = nextArtist
            )
        )
        if (!renameFile || song.filePath.startsWith("online://") || song.uri.toString().startsWith("http")) {
            return LyricsOperationResult(true, updatedSong = song.copy(title = nextTitle, artist = nextArtist))
        }
        val context = repository.context
        if (DocumentsContract.isDocumentUri(context, song.uri)) {
            return repository.renameSafDocument(song, nextTitle, nextArtist, fileName)
        }

        // When filePath is blank, the display name queried from the URI supplies the name and
        // extension. originalFile is set only for paths starting with "/".
        val originalPath = song.filePath.ifBlank { repository.queryDisplayName(song.uri).orEmpty() }
        val originalFile = song.filePath.takeIf { it.startsWith("/") }?.let(::File)
        val nameParts = splitFileName(originalPath)
        val extension = nameParts.second
        // A non-blank explicit fileName wins; otherwise the name is built from the old base name,
        // the new title and artist, and the extension.
        val requestedName = fileName?.trim()?.takeIf { it.isNotBlank() }
            ?: buildFileName(
                nameParts.first,
                nextTitle,
                nextArtist,
                extension
            )
        // After sanitizing, the original extension is appended unless already present. For
        // example, "Song - Artist" with extension "mp3" becomes "Song - Artist.mp3", while
        // "Song.MP3" is kept as is.
        val cleanName = sanitizeFileName(requestedName).let {
            if (extension.isNotBlank() && !it.endsWith(".$extension", ignoreCase = true)) {
                "$it.$extension"
            } else {
                it
            }
        }
        val parent = originalFile?.parentFile
        if (originalFile != null && parent != null && originalFile.exists()) {
            val target = File(parent, cleanName)
            // An unchanged target path means only the tags need updating, so they are written in
            // place and the file is rescanned.
            if (originalFile.absolutePath == target.absolutePath) {
                AppSettings.writeTags(originalFile, nextTitle, nextArtist, song.album.ifBlank { null })
                MediaScannerConnection.scanFile(context, arrayOf(originalFile.absolutePath), null, null)
                return LyricsOperationResult(true, updatedSong = song.copy(title = nextTitle, artist = nextArtist))
            }
            if (target.exists()) {
                return LyricsOperationResult(false, "重命名失败：同名文件已存在 (${target.name})")
            }
            // Both a false return and an exception from renameTo fall through to the media-library
            // update further down.
            if (runCatching { originalFile.renameTo(target) }.getOrDefault(false)) {
                AppSettings.writeTags(target, nextTitle, nextArtist, song.album.ifBlank { null })
                // Both the new and the old paths are passed to the scanner so the library can
                // refresh both entries.
                MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath, originalFile.absolutePath), null, null)
                // This direct row update is best effort: its row count and any exception are
                // ignored.
                runCatching {
                    context.contentResolver.update(song.uri, ContentValues().apply {
                        put(MediaStore.MediaColumns.DATA, target.absolutePath)
                        put(MediaStore.MediaColumns.DISPLAY_NAME, target.name)
                        put(MediaStore.Audio.Media.TITLE, nextTitle)
                        put(MediaStore.Audio.Media.ARTIST, nextArtist)
                    }, null, null)
                }
                return LyricsOperationResult(true, updatedSong = song.copy(title = nextTitle, artist = nextArtist, filePath = target.absolutePath))
            }
        }

        // Reached when there is no existing absolute file or the on-disk rename failed; only
        // content URIs are updated this way.
        if (song.uri.scheme == "content") {
            return try {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, cleanName)
                    put(MediaStore.Audio.Media.TITLE, nextTitle)
                    put(MediaStore.Audio.Media.ARTIST, nextArtist)
                }
                val updated = context.contentResolver.update(song.uri, values, null, null)
                // A row count of zero is reported as a permission problem rather than an error.
                if (updated > 0) {
                    LyricsOperationResult(
                        success = true,
                        updatedSong = song.copy(
                            title = nextTitle,
                            artist = nextArtist,
                            filePath = parent?.let { File(it, cleanName).absolutePath } ?: song.filePath
                        )
                    )
                } else {
                    LyricsOperationResult(false, "修改源文件受限：请在系统设置中开启“所有文件访问权限”。")
                }
            } catch (error: RecoverableSecurityException) {
                // On Android Q and later, the exception's action intent is returned so the caller
                // can ask the user for access.
                LyricsOperationResult(
                    false,
                    "修改源文件受限：请开启“所有文件访问权限”。",
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) error.userAction.actionIntent else null
                )
            } catch (error: Exception) {
                Log.e(
                    "MusicRepositoryImpl",
                    "MediaStore rename failed: ${error::class.simpleName} ${error.message}",
                    error
                )
                LyricsOperationResult(false, "重命名源文件失败：${error.message ?: error::class.simpleName}")
            }
        }

        // Non-content URIs that could not be renamed on disk end here with the permission message.
        return LyricsOperationResult(false, "修改源文件受限：请在系统设置中开启“所有文件访问权限”。")
    }


}
