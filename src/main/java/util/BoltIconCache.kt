package util

import app.playback3.QueueItemSnapshot
import lyrics.Song

/** Shared helpers (R8 merged several into this one object). */
internal object BoltIconCache {
    /** A song as a queue snapshot row: online songs keep their platform as ONLINE_<PLATFORM>. */
    fun toQueueItemSnapshot(song: Song): QueueItemSnapshot {
        val sourceType = if (song.filePath.startsWith("online://")) {
            "ONLINE_" + song.filePath.removePrefix("online://").substringBefore('/').uppercase()
        } else "LOCAL"
        return QueueItemSnapshot(
            song.id, sourceType, song.uri.toString(), song.title, song.artist, song.album,
            song.durationMs, song.albumArtUri?.toString()
        )
    }
}
