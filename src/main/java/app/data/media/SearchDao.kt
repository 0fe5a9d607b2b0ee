/*
 * Stores and lists online songs that were played. Inserts go through DatabaseTask, and deletes go
 * through SongIdTask using this DAO's delete statement. Listings come newest first by cachedAt.
 */
package app.data.media

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.dortenor.app.data.local.DortenorDatabase
import kotlinx.coroutines.flow.Flow

/** Room DAO of online_songs (online songs that were played, kept for the library). */
class SearchDao(val database: DortenorDatabase) {
    val upsertionAdapter = UpsertionAdapter(InsertionAdapter(database, 4), UpdateAdapter(database, 4))
    val deleteStatement = SqlStatement(database, 4)

    suspend fun insert(song: OnlineSong) {
        CoroutinesRoom.execute(database, true, DatabaseTask(this, song, 5))
    }

    suspend fun getOnlineSongs(): List<OnlineSong> {
        // Takes no bound arguments; an empty table yields an empty list.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM online_songs ORDER BY cachedAt DESC", 0)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), QueryTask(this, query, 5))
    }

    suspend fun deleteBySongId(songId: Long) {
        // Kind 4 makes SongIdTask run this DAO's deleteStatement with the song id bound.
        CoroutinesRoom.execute(database, true, SongIdTask(4, songId, this))
    }

    /**
     * The query is kept (release is false) so the flow can run it again whenever online_songs
     * changes.
     */
    fun onlineSongsQuery(): Flow<List<OnlineSong>> = CoroutinesRoom.createFlow(
        database, false, arrayOf("online_songs"),
        QueryTask(this, RoomSQLiteQuery.acquire("SELECT * FROM online_songs ORDER BY cachedAt DESC", 0), 5, false)
    )
}
