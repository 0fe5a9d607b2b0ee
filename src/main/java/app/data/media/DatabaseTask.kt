/*
 * Runs one Room database operation as a Callable, with kind choosing the branch and fixing which
 * DAO or holder type source must be and what argument must be. The single-entity writes, the batch
 * insert-or-update of kind 3 and the bound string statements of kinds 2 and 0 all run between
 * beginTransaction and endTransaction, while kind 4 only reads a cursor.
 * StateHolder.addManualAudio hands a kind 3 task with a list of ManualAudioEntity to
 * CoroutinesRoom.execute, which calls call().
 */
package app.data.media

import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import androidx.room.RoomSQLiteQuery

import com.dortenor.app.data.local.DortenorDatabase

import java.util.concurrent.Callable

/** Runs one database operation, chosen by [kind], on [source] with [argument]. */
class DatabaseTask(val source: Any, val argument: Any, val kind: Int) : Callable<Any?> {
    /**
     * A source of the wrong type for kind fails with ClassCastException before any transaction
     * opens, while an argument cast inside a try fails after beginTransaction and skips
     * setTransactionSuccessful. Write branches return Unit and kind 4 returns the list of strings.
     */
    override fun call(): Any? = when (kind) {
        // setTransactionSuccessful() is reached only when the upsert returns normally.
        // endTransaction() runs on every path, so a thrown upsert leaves it uncalled.
        6 -> {
            val dao = source as SettingsDao
            val database = dao.database as DortenorDatabase
            database.beginTransaction()
            try {
                dao.dispatcher.U(argument as PlaybackHistoryEntity)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            Unit
        }
        5 -> {
            val dao = source as SearchDao
            val database = dao.database as DortenorDatabase
            database.beginTransaction()
            try {
                dao.upsertionAdapter.U(argument as OnlineSong)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            Unit
        }
        4 -> {
            // source is a StateHolder whose owner is the database, as the StateHolder(database)
            // constructor sets it.
            val database = (source as StateHolder).owner as DortenorDatabase
            val query = argument as RoomSQLiteQuery
            // cursor.close() and query.release() run even when reading a row throws.
            val cursor: Cursor = androidx.room.util.query(database, query, false, null)
            val list = try {
                // The list is presized to the row count and takes column 0 of every row, keeping
                // SQL NULL as a null entry; three rows give a list of three.
                val values = ArrayList<String?>(cursor.count)
                while (cursor.moveToNext()) {
                    values.add(cursor.getString(0))
                }
                values
            } finally {
                cursor.close()
                query.release()
            }
            list
        }
        3 -> {
            val holder = source as StateHolder
            val database = holder.owner as DortenorDatabase
            // The whole list shares one transaction. An exception other than
            // SQLiteConstraintException stops the loop and skips setTransactionSuccessful(). An
            // empty list still reaches it.
            database.beginTransaction()
            try {
                // StateHolder(database) sets state to an UpsertionAdapter built from an
                // InsertionAdapter and an UpdateAdapter on the same database.
                val upsertionAdapter = holder.state as UpsertionAdapter
                // Each entity is inserted first and updated instead when the insert hits a constraint.
                for (entity in argument as List<*>) {
                    // For two entities where only the second clashes with a stored row, the first
                    // is inserted and the second falls to the catch and is updated, both under the
                    // one transaction.
                    try {
                        val insertionAdapter = upsertionAdapter.m
                        val statement = insertionAdapter.a()
                        try {
                            insertionAdapter.e(statement, entity)
                            statement.executeInsert()
                        } finally {
                            // d(statement) runs even when executeInsert throws, before the catch
                            // takes a statement from the other adapter.
                            insertionAdapter.d(statement)
                        }
                    } catch (e: SQLiteConstraintException) {
                        UpsertionAdapter.G(e)
                        val updateAdapter = upsertionAdapter.n
                        val statement = updateAdapter.a()
                        try {
                            updateAdapter.e(statement, entity)
                            statement.executeUpdateDelete()
                        } finally {
                            updateAdapter.d(statement)
                        }
                    }
                }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            Unit
        }
        2 -> {
            val holder = source as StateHolder
            // extractor holds the SqlStatement that StateHolder(database) creates for this
            // database.
            val statement = holder.extractor as SqlStatement
            val database = holder.owner as DortenorDatabase
            val compiled = statement.a()
            // The argument is bound at index 1 before the transaction, and statement.d(compiled)
            // runs even when the delete throws.
            compiled.bindString(1, argument as String)
            try {
                database.beginTransaction()
                try {
                    compiled.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                statement.d(compiled)
            }
            Unit
        }
        1 -> {
            val dao = source as AccountDao
            val database = dao.database as DortenorDatabase
            database.beginTransaction()
            try {
                dao.upsertionAdapter.U(argument as LyricsCacheEntity)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            Unit
        }
        0 -> {
            val dao = source as AccountDao
            // Kind 0 follows the same bind, transaction and release order as kind 2, with the
            // statement taken from the AccountDao instead of a StateHolder.
            val statement = dao.statement as SqlStatement
            val database = dao.database as DortenorDatabase
            val compiled = statement.a()
            compiled.bindString(1, argument as String)
            try {
                database.beginTransaction()
                try {
                    compiled.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                statement.d(compiled)
            }
            Unit
        }
        else -> {
            // Every kind not matched above, including negative values and values above 6, lands
            // here and needs a TrackDao source.
            val dao = source as TrackDao
            val database = dao.database as DortenorDatabase
            database.beginTransaction()
            try {
                dao.upsertionAdapter.U(argument as SongOverride)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            Unit
        }
    }
}
