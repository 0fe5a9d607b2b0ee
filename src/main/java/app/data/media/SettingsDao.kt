/*
 * Records and reads the play history. Lookups return song ids newest first by playedAt, capped by
 * a bound limit.
 */
package app.data.media

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.dortenor.app.data.local.DortenorDatabase
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO of playback_history (one row per song with its last play time). The database wires
 * [factory] (the delete statement) and [dispatcher] (the upsert adapter) after construction.
 */
class SettingsDao {
    /**
     * All three must be set before any method runs; reading one that is unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var database: DortenorDatabase
    lateinit var factory: SqlStatement
    lateinit var dispatcher: UpsertionAdapter

    suspend fun recordPlaybackHistory(entity: PlaybackHistoryEntity) {
        CoroutinesRoom.execute(database, true, DatabaseTask(this, entity, 6))
    }

    suspend fun getPlaybackHistoryIds(limit: Int): List<Long> {
        val query = RoomSQLiteQuery.acquire("SELECT songId FROM playback_history ORDER BY playedAt DESC LIMIT ?", 1)
        // The limit is bound rather than written into the SQL. In SQLite, a negative LIMIT returns
        // every row.
        query.bindLong(1, limit.toLong())
        return CoroutinesRoom.execute(database, false, CancellationSignal(), QueryTask(this, query, 2))
    }

    suspend fun deleteFromHistoryBySongId(songId: Long) {
        // Kind 5 falls to SongIdTask's else branch, which runs factory as the delete statement.
        CoroutinesRoom.execute(database, true, SongIdTask(5, songId, this))
    }

    fun recentSongIdsQuery(limit: Int): Flow<List<Long>> {
        val query = RoomSQLiteQuery.acquire("SELECT songId FROM playback_history ORDER BY playedAt DESC LIMIT ?", 1)
        query.bindLong(1, limit.toLong())
        // Each call acquires its own query with the limit fixed. The flow keeps that query and
        // runs it again on every playback_history change.
        return CoroutinesRoom.createFlow(database, false, arrayOf("playback_history"), QueryTask(this, query, 2, false))
    }
}
