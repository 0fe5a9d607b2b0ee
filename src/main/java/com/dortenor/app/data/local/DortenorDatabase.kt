package com.dortenor.app.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.data.media.AccountDao
import app.data.media.SearchDao
import app.data.media.SettingsDao
import app.data.media.StateHolder
import app.data.media.TrackDao

/**
 * The app's Room database (tables song_overrides, manual_audio, lyrics_cache, playback_history,
 * online_songs); DortenorDatabase_Impl holds the generated part.
 */
abstract class DortenorDatabase : RoomDatabase() {
    abstract fun songOverridesDao(): TrackDao

    abstract fun manualAudioDao(): StateHolder

    abstract fun lyricsCacheDao(): AccountDao

    abstract fun playbackHistoryDao(): SettingsDao

    abstract fun onlineSongsDao(): SearchDao

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        beginTransaction()
        try {
            for (table in TABLES) {
                db.execSQL("DELETE FROM `$table`")
            }
            setTransactionSuccessful()
        } finally {
            endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    /** Called by the schema delegate when the file is opened, as Room's generated code does. */
    fun onDatabaseOpened(db: SupportSQLiteDatabase) {
        // The open file, which isOpen reads; without it the tracker sets no triggers for observers.
        @Suppress("DEPRECATION")
        mDatabase = db
        internalInitInvalidationTracker(db)
    }

    companion object {
        const val DATABASE_NAME = "dortenor.db"
        val TABLES = arrayOf("song_overrides", "manual_audio", "lyrics_cache", "playback_history", "online_songs")

        /** Builds the database the object graph holds; [name] null gives an in-memory one. */
        fun create(context: Context, name: String? = DATABASE_NAME): DortenorDatabase =
            if (name == null) {
                Room.inMemoryDatabaseBuilder(context, DortenorDatabase::class.java).build()
            } else {
                Room.databaseBuilder(context, DortenorDatabase::class.java, name).build()
            }
    }
}
