/*
 * Reads and writes lyrics_cache through Room. Lookups bind the song key into a one-argument query
 * and map the result with QueryTask. Writes run through DatabaseTask in a write transaction. The
 * offset update drives a shared SqlStatement by hand. The upsertion adapter and both statements
 * are built once per DAO and reused by every call.
 */
package app.data.media

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.dortenor.app.data.local.DortenorDatabase
import java.util.concurrent.Callable

/** Room DAO of lyrics_cache (raw lyrics and the user's offset per song key). */
class AccountDao(val database: DortenorDatabase) {
    val upsertionAdapter = UpsertionAdapter(InsertionAdapter(database, 2), UpdateAdapter(database, 2))
    val statement = SqlStatement(database, 0)
    private val offsetStatement = SqlStatement(database, 1)

    suspend fun rawLyrics(key: String): String? {
        // QueryTask kind 3 gives the first row's text, or null when no row matches or the column
        // is null. The query is released after the run.
        val query = RoomSQLiteQuery.acquire("SELECT rawLyrics FROM lyrics_cache WHERE songKey = ?", 1)
        query.bindString(1, key)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), QueryTask(this, query, 3))
    }

    suspend fun getOffsetMs(key: String): Long? {
        val query = RoomSQLiteQuery.acquire("SELECT offsetMs FROM lyrics_cache WHERE songKey = ?", 1)
        query.bindString(1, key)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), QueryTask(this, query, 4))
    }

    suspend fun upsert(entity: LyricsCacheEntity) {
        CoroutinesRoom.execute(database, true, DatabaseTask(this, entity, 1))
    }

    suspend fun deleteByKey(key: String) {
        CoroutinesRoom.execute(database, true, DatabaseTask(this, key, 0))
    }

    /** Sets the offset of an existing row; returns the number of rows changed (0 when none). */
    suspend fun checkCache(offsetMs: Long, updatedAt: Long, key: String): Int =
        CoroutinesRoom.execute(database, true, Callable {
            // Binding follows the UPDATE text: offsetMs at 1, updatedAt at 2, key at 3. A key with
            // no row changes nothing and yields 0; this never inserts.
            val compiled = offsetStatement.a()
            compiled.bindLong(1, offsetMs)
            compiled.bindLong(2, updatedAt)
            compiled.bindString(3, key)
            try {
                database.beginTransaction()
                try {
                    val changed = compiled.executeUpdateDelete()
                    database.setTransactionSuccessful()
                    changed
                } finally {
                    database.endTransaction()
                }
            } finally {
                // This sits in the outer finally, so the shared statement is returned even when
                // the update throws.
                offsetStatement.d(compiled)
            }
        })
}
