/*
 * Takes persistable read permission for each picked audio URI, then stores all URIs in the
 * manual-audio DAO, including those whose permission failed.
 */
package app.lyrics4

import android.content.Intent
import android.net.Uri
import android.util.Log
import app.data.media.ManualAudioEntity

class UriPermissionPersister(
    private val uris: List<Uri>,
    private val repository: MusicRepositoryImpl,
) {
    suspend fun run(): LyricsOperationResult {
        var failedCount = 0
        // A failure on one URI is counted and logged without stopping the loop.
        uris.forEach { uri ->
            runCatching {
                val contentResolver = repository.context.contentResolver
                contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }.onFailure { error ->
                failedCount++
                Log.w("MusicRepositoryImpl", "Persist URI permission failed: ${error::class.simpleName} ${error.message}")
            }
        }

        val now = System.currentTimeMillis()
        // Adding the index to the shared timestamp gives each entry a distinct, ordered value; for
        // example, three URIs at time t get t, t+1 and t+2.
        repository.manualAudioDao.addManualAudio(
            uris.mapIndexed { index, uri ->
                ManualAudioEntity(uri.toString(), now + index)
            }
        )
        return if (failedCount > 0) {
            LyricsOperationResult(
                success = false,
                message = "已导入 ${uris.size - failedCount} 个文件，$failedCount 个文件未能持久授权，稍后可能需要重新选择。"
            )
        } else {
            LyricsOperationResult.SUCCESS
        }
    }
}
