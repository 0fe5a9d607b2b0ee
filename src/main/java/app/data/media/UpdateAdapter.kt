/*
 * Builds Room's update-by-key statements for the same five tables. It reuses InsertionAdapter's
 * column binding, so the SET list and the INSERT list stay in one order.
 */
package app.data.media

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Room update adapter (update by primary key) for the table chosen by [kind], numbered as in
 * [InsertionAdapter]. a/e/d are acquire/bind/release as the DAO code calls them.
 */
class UpdateAdapter(database: RoomDatabase, private val kind: Int) : EntityDeletionOrUpdateAdapter<Any?>(database) {
    override fun createQuery(): String = when (kind) {
        // SET also rewrites the key column with its own value. When no row has the key, nothing is
        // changed and no row is added.
        0 -> "UPDATE OR ABORT `song_overrides` SET `songId` = ?,`title` = ?,`artist` = ?,`hidden` = ?,`favorite` = ? WHERE `songId` = ?"
        1 -> "UPDATE OR ABORT `manual_audio` SET `uri` = ?,`addedAt` = ? WHERE `uri` = ?"
        2 -> "UPDATE OR ABORT `lyrics_cache` SET `songKey` = ?,`rawLyrics` = ?,`updatedAt` = ?,`offsetMs` = ? WHERE `songKey` = ?"
        3 -> "UPDATE OR ABORT `playback_history` SET `songId` = ?,`playedAt` = ? WHERE `songId` = ?"
        else -> "UPDATE OR ABORT `online_songs` SET `songId` = ?,`title` = ?,`artist` = ?,`album` = ?,`durationMs` = ?,`path` = ?,`uri` = ?,`albumArt` = ?,`cachedAt` = ? WHERE `songId` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        // Columns fill the first placeholders and the key follows them. A LyricsCacheEntity binds
        // places 1 to 4, bindColumns returns 5, and its songKey lands at 5, the WHERE placeholder.
        val next = InsertionAdapter.bindColumns(statement, entity)
        InsertionAdapter.bindKey(statement, next, entity)
    }

    fun a(): SupportSQLiteStatement = acquire()

    fun e(statement: SupportSQLiteStatement, entity: Any?) = bind(statement, entity)

    fun d(statement: SupportSQLiteStatement) = release(statement)
}
