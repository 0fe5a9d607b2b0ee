package app.data.media

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * The DAOs' shared delete/update statements, chosen by [kind]: 0 lyrics_cache delete by key,
 * 1 lyrics_cache offset update, 2 song_overrides delete, 3 manual_audio delete, 4 online_songs
 * delete, 5 playback_history delete. a/d are acquire/release.
 */
class SqlStatement(database: RoomDatabase, private val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = when (kind) {
        0 -> "DELETE FROM lyrics_cache WHERE songKey = ?"
        1 -> "UPDATE lyrics_cache SET offsetMs = ?, updatedAt = ? WHERE songKey = ?"
        2 -> "DELETE FROM song_overrides WHERE songId = ?"
        3 -> "DELETE FROM manual_audio WHERE uri = ?"
        4 -> "DELETE FROM online_songs WHERE songId = ?"
        else -> "DELETE FROM playback_history WHERE songId = ?"
    }

    fun a(): SupportSQLiteStatement = acquire()

    fun d(statement: SupportSQLiteStatement) = release(statement)
}
