package lyrics

import android.net.Uri

/**
 * One playable song: a scanned or imported local file, or an online track whose filePath is
 * "online://<platform>/<id>".
 */
data class Song(
    val id: Long,
    val title: String,
    val artist: String,
    val album: String,
    val durationMs: Long,
    val uri: Uri,
    val albumArtUri: Uri?,
    val filePath: String,
    val addedAt: Long = 0L
) {
    val songId: Long get() = id
    val duration: Long get() = durationMs
}
