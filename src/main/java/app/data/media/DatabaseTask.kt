package app.data.media

import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException

import com.dortenor.app.data.local.DortenorDatabase

import java.util.concurrent.Callable

/** Runs one database operation, chosen by [kind], on [source] with [argument]. */
class DatabaseTask(val source: Any, val argument: Any, val kind: Int) : Callable<Any?> {
    /**
     * Each branch casts source and argument to the types its kind expects, so a mismatched pair
     * fails with ClassCastException before any database call. Write kinds return Unit and kind 4
     * returns the list.
     */
    override fun call(): Any? = when (kind) {
        // database.p() is reached only when the upsert returns normally. database.i() runs on
        // every path, so a thrown upsert leaves p() uncalled.
        6 -> {
            val dao = source as SavedEntityDao
            val database = dao.database as DortenorDatabase
            database.b()
            try {
                (dao.upsertionAdapter as F.v_2).U(argument as SavedEntity)
                database.p()
            } finally {
                database.i()
            }
            Unit
        }
        5 -> {
            val dao = source as StoredEntityDao
            val database = dao.database as DortenorDatabase
            database.b()
            try {
                (dao.upsertionAdapter as F.v_2).U(argument as StoredEntity)
                database.p()
            } finally {
                database.i()
            }
            Unit
        }
        4 -> {
            val database = (source as StateHolder).owner as DortenorDatabase
            val query = argument as L2.t_2
            // cursor.close() and query.d() run even when reading a row throws.
            val cursor: Cursor = a.a_2.y(database, query)
            val list = try {
                // The list is presized to the row count and keeps SQL NULL values of column 0 as
                // null entries. No rows gives an empty list.
                val values = ArrayList<String?>(cursor.count)
                while (cursor.moveToNext()) {
                    values.add(cursor.getString(0))
                }
                values
            } finally {
                cursor.close()
                query.d()
            }
            list
        }
        3 -> {
            val holder = source as StateHolder
            val database = holder.owner as DortenorDatabase
            // The whole list shares one b()/p()/i() bracket. An exception other than
            // SQLiteConstraintException stops the loop and skips p(). An empty list still reaches
            // p().
            database.b()
            try {
                val upsertionAdapter = holder.state as F.v_2
                // Each entity is inserted first and updated instead when the insert hits a constraint.
                for (entity in argument as List<*>) {
                    try {
                        val insertionAdapter = upsertionAdapter.m as L2.j_2
                        val statement = insertionAdapter.a()
                        try {
                            insertionAdapter.e(statement, entity)
                            statement.b()
                        } finally {
                            insertionAdapter.d(statement)
                        }
                    } catch (e: SQLiteConstraintException) {
                        F.v_2.G(e)
                        val updateAdapter = upsertionAdapter.n as L2.j_2
                        val statement = updateAdapter.a()
                        try {
                            updateAdapter.e(statement, entity)
                            statement.c()
                        } finally {
                            updateAdapter.d(statement)
                        }
                    }
                }
                database.p()
            } finally {
                database.i()
            }
            Unit
        }
        2 -> {
            val holder = source as StateHolder
            val statement = holder.extractor as SqlStatement
            val database = holder.owner as DortenorDatabase
            val compiled = statement.a()
            // The argument is bound at index 1 before b(), and statement.d(compiled) runs even
            // when b() or c() throws.
            compiled.O(argument as String, 1)
            try {
                database.b()
                try {
                    compiled.c()
                    database.p()
                } finally {
                    database.i()
                }
            } finally {
                statement.d(compiled)
            }
            Unit
        }
        1 -> {
            val dao = source as LyricsCacheDaoImpl
            val database = dao.database as DortenorDatabase
            database.b()
            try {
                (dao.upsertionAdapter as F.v_2).U(argument as LyricsCacheEntity)
                database.p()
            } finally {
                database.i()
            }
            Unit
        }
        0 -> {
            val dao = source as LyricsCacheDaoImpl
            val statement = dao.statement as SqlStatement
            val database = dao.database as DortenorDatabase
            val compiled = statement.a()
            compiled.O(argument as String, 1)
            try {
                database.b()
                try {
                    compiled.c()
                    database.p()
                } finally {
                    database.i()
                }
            } finally {
                statement.d(compiled)
            }
            Unit
        }
        else -> {
            val dao = source as PersistedEntityDao
            val database = dao.database as DortenorDatabase
            database.b()
            try {
                (dao.upsertionAdapter as F.v_2).U(argument as PersistedEntity)
                database.p()
            } finally {
                database.i()
            }
            Unit
        }
    }
}
