/*
 * Serves per-song overrides: single lookups by id, upserts through DatabaseTask, and favourite ids
 * both as a one-off read and as a flow.
 */
package app.data.media

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.dortenor.app.data.local.DortenorDatabase
import kotlinx.coroutines.flow.Flow

/** Room DAO of song_overrides (per-song title/artist edits, hidden and favourite flags). */
class TrackDao(val database: DortenorDatabase) {
    val upsertionAdapter = UpsertionAdapter(InsertionAdapter(database, 0), UpdateAdapter(database, 0))
    /**
     * This statement deletes song_overrides rows by songId; SongIdTask with kind 2 reads it from
     * here.
     */
    val deleteStatement = SqlStatement(database, 2)

    suspend fun findById(id: Long): SongOverride? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM song_overrides WHERE songId = ?", 1)
        query.bindLong(1, id)
        // Kind 1 returns the first row, or null when the id has no override.
        return CoroutinesRoom.execute(database, false, CancellationSignal(), QueryTask(this, query, 1))
    }

    suspend fun upsert(override: SongOverride) {
        CoroutinesRoom.execute(database, true, DatabaseTask(this, override, 7))
    }

    suspend fun getFavoriteSongIds(): List<Long> {
        val query = RoomSQLiteQuery.acquire("SELECT songId FROM song_overrides WHERE favorite = 1", 0)
        // Matches the 1 that bindColumns writes for a true favourite flag.
        return CoroutinesRoom.execute(database, false, CancellationSignal(), QueryTask(this, query, 2))
    }

    /**
     * Built once, when the DAO is constructed. The kept query runs again on every song_overrides
     * change.
     */
    val favoriteSongIdsFlow: Flow<List<Long>> = CoroutinesRoom.createFlow(
        database, false, arrayOf("song_overrides"),
        QueryTask(this, RoomSQLiteQuery.acquire("SELECT songId FROM song_overrides WHERE favorite = 1", 0), 2, false)
    )
}
