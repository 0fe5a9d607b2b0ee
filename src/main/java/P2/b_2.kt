package P2

import android.database.sqlite.SQLiteDatabase

/** The framework SQLite database wrapper (sqlite-framework's FrameworkSQLiteDatabase, internal there): m is the wrapped database. */
class b_2(@JvmField val m: SQLiteDatabase)
