package app.data.media

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import com.dortenor.app.data.local.DortenorDatabase
import java.util.concurrent.Callable

/**
 * Runs one read query of a DAO and maps its rows by [kind]: 0 all song_overrides rows, 1 the first
 * song_overrides row or null, 2 column 0 as longs, 3 column 0 of the first row as text or null,
 * 4 column 0 of the first row as a long or null, 5 online_songs rows. With [release] false the
 * query is kept for the next run (flows run it again on every change).
 */
class QueryTask<R>(
    private val dao: Any,
    private val query: RoomSQLiteQuery,
    private val kind: Int,
    private val release: Boolean = true,
) : Callable<R> {
    @Suppress("UNCHECKED_CAST")
    override fun call(): R {
        val cursor = androidx.room.util.query(databaseOf(dao), query, false, null)
        try {
            return when (kind) {
                0 -> buildList<SongOverride> { while (cursor.moveToNext()) add(readOverride(cursor)) }
                1 -> if (cursor.moveToFirst()) readOverride(cursor) else null
                2 -> buildList<Long> { while (cursor.moveToNext()) add(cursor.getLong(0)) }
                3 -> if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
                4 -> if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
                else -> buildList<OnlineSong> { while (cursor.moveToNext()) add(readOnlineSong(cursor)) }
            } as R
        } finally {
            cursor.close()
            if (release) query.release()
        }
    }

    companion object {
        fun databaseOf(dao: Any): DortenorDatabase = when (dao) {
            is TrackDao -> dao.database
            is AccountDao -> dao.database
            is SettingsDao -> dao.database
            is SearchDao -> dao.database
            else -> (dao as StateHolder).database
        }

        private fun readOverride(cursor: Cursor): SongOverride {
            val title = cursor.getColumnIndexOrThrow("title")
            val artist = cursor.getColumnIndexOrThrow("artist")
            return SongOverride(
                songId = cursor.getLong(cursor.getColumnIndexOrThrow("songId")),
                title = if (cursor.isNull(title)) null else cursor.getString(title),
                artist = if (cursor.isNull(artist)) null else cursor.getString(artist),
                hidden = cursor.getInt(cursor.getColumnIndexOrThrow("hidden")) != 0,
                favorite = cursor.getInt(cursor.getColumnIndexOrThrow("favorite")) != 0,
            )
        }

        private fun readOnlineSong(cursor: Cursor): OnlineSong {
            val albumArt = cursor.getColumnIndexOrThrow("albumArt")
            return OnlineSong(
                songId = cursor.getLong(cursor.getColumnIndexOrThrow("songId")),
                title = cursor.getString(cursor.getColumnIndexOrThrow("title")),
                artist = cursor.getString(cursor.getColumnIndexOrThrow("artist")),
                album = cursor.getString(cursor.getColumnIndexOrThrow("album")),
                durationMs = cursor.getLong(cursor.getColumnIndexOrThrow("durationMs")),
                path = cursor.getString(cursor.getColumnIndexOrThrow("path")),
                uri = cursor.getString(cursor.getColumnIndexOrThrow("uri")),
                albumArt = if (cursor.isNull(albumArt)) null else cursor.getString(albumArt),
                cachedAt = cursor.getLong(cursor.getColumnIndexOrThrow("cachedAt")),
            )
        }
    }
}
