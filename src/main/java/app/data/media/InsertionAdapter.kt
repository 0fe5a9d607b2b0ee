/*
 * Builds Room's insert statements for five tables and binds an entity's fields to them.
 * UpdateAdapter reuses the same binding for its SET list and then adds the key. The table is
 * chosen by kind when the SQL is built, but binding goes by the entity's runtime type. A caller
 * must therefore pair each kind with that table's entity class, or the columns are bound wrongly.
 */
package app.data.media

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Room insertion adapter for one of the five entity tables, chosen by [kind]:
 * 0 song_overrides, 1 manual_audio, 2 lyrics_cache, 3 playback_history, 4 online_songs.
 * a/e/d are acquire/bind/release as the DAO code calls them.
 */
class InsertionAdapter(database: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Any?>(database) {
    override fun createQuery(): String = when (kind) {
        // With OR ABORT, a duplicate key throws SQLiteConstraintException instead of replacing the
        // row. UpsertionAdapter.G lets exactly that kind of conflict through on the way to the
        // update.
        0 -> "INSERT OR ABORT INTO `song_overrides` (`songId`,`title`,`artist`,`hidden`,`favorite`) VALUES (?,?,?,?,?)"
        1 -> "INSERT OR ABORT INTO `manual_audio` (`uri`,`addedAt`) VALUES (?,?)"
        2 -> "INSERT OR ABORT INTO `lyrics_cache` (`songKey`,`rawLyrics`,`updatedAt`,`offsetMs`) VALUES (?,?,?,?)"
        3 -> "INSERT OR ABORT INTO `playback_history` (`songId`,`playedAt`) VALUES (?,?)"
        else -> "INSERT OR ABORT INTO `online_songs` (`songId`,`title`,`artist`,`album`,`durationMs`,`path`,`uri`,`albumArt`,`cachedAt`) VALUES (?,?,?,?,?,?,?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        bindColumns(statement, entity)
    }

    /**
     * Each a() must be matched by a d(), so the shared compiled statement can be handed out again.
     */
    fun a(): SupportSQLiteStatement = acquire()

    fun e(statement: SupportSQLiteStatement, entity: Any?) = bind(statement, entity)

    fun d(statement: SupportSQLiteStatement) = release(statement)

    companion object {
        /** Binds every column of [entity] from index 1 on; returns the next free index. */
        fun bindColumns(statement: SupportSQLiteStatement, entity: Any?): Int {
            // Each branch binds in the order of its table's column list in createQuery. The
            // returned index is where UpdateAdapter binds the WHERE key, for example 6 for a
            // SongOverride after its five columns.
            when (entity) {
                is SongOverride -> {
                    statement.bindLong(1, entity.songId)
                    bindText(statement, 2, entity.title)
                    bindText(statement, 3, entity.artist)
                    // Booleans are stored as 1 or 0, which is why TrackDao's favourite query
                    // matches on favorite = 1.
                    statement.bindLong(4, if (entity.hidden) 1L else 0L)
                    statement.bindLong(5, if (entity.favorite) 1L else 0L)
                    return 6
                }
                is ManualAudioEntity -> {
                    statement.bindString(1, entity.uri)
                    statement.bindLong(2, entity.addedAt)
                    return 3
                }
                is LyricsCacheEntity -> {
                    statement.bindString(1, entity.songKey)
                    statement.bindString(2, entity.rawLyrics)
                    statement.bindLong(3, entity.updatedAt)
                    statement.bindLong(4, entity.offsetMs)
                    return 5
                }
                is PlaybackHistoryEntity -> {
                    statement.bindLong(1, entity.songId)
                    statement.bindLong(2, entity.playedAt)
                    return 3
                }
                else -> {
                    // Any entity not matched above is cast to OnlineSong, so an entity of any
                    // other type throws ClassCastException here.
                    val song = entity as OnlineSong
                    statement.bindLong(1, song.songId)
                    statement.bindString(2, song.title)
                    statement.bindString(3, song.artist)
                    statement.bindString(4, song.album)
                    statement.bindLong(5, song.durationMs)
                    statement.bindString(6, song.path)
                    statement.bindString(7, song.uri)
                    bindText(statement, 8, song.albumArt)
                    statement.bindLong(9, song.cachedAt)
                    return 10
                }
            }
        }

        /** Binds the primary key of [entity] at [index]. */
        fun bindKey(statement: SupportSQLiteStatement, index: Int, entity: Any?) {
            // Binds the key column of each table (songId, uri or songKey), matching the WHERE
            // clause of the corresponding UPDATE in UpdateAdapter.
            when (entity) {
                is SongOverride -> statement.bindLong(index, entity.songId)
                is ManualAudioEntity -> statement.bindString(index, entity.uri)
                is LyricsCacheEntity -> statement.bindString(index, entity.songKey)
                is PlaybackHistoryEntity -> statement.bindLong(index, entity.songId)
                else -> statement.bindLong(index, (entity as OnlineSong).songId)
            }
        }

        private fun bindText(statement: SupportSQLiteStatement, index: Int, value: String?) {
            // The nullable text columns (title, artist, albumArt) pass through here, so that a
            // null is stored as SQL NULL.
            if (value == null) statement.bindNull(index) else statement.bindString(index, value)
        }
    }
}
