package controller

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dortenor.app.data.local.DortenorDatabase

/**
 * Room schema delegate of DortenorDatabase (schema [version]): creates and drops the five tables
 * and hands the opened file to the database.
 */
class ViewWindowController(version: Int, private val database: DortenorDatabase) : RoomOpenHelper.Delegate(version) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `song_overrides` (`songId` INTEGER NOT NULL, `title` TEXT, `artist` TEXT, `hidden` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`songId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `manual_audio` (`uri` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`uri`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `lyrics_cache` (`songKey` TEXT NOT NULL, `rawLyrics` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `offsetMs` INTEGER NOT NULL, PRIMARY KEY(`songKey`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `playback_history` (`songId` INTEGER NOT NULL, `playedAt` INTEGER NOT NULL, PRIMARY KEY(`songId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `online_songs` (`songId` INTEGER NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `album` TEXT NOT NULL, `durationMs` INTEGER NOT NULL, `path` TEXT NOT NULL, `uri` TEXT NOT NULL, `albumArt` TEXT, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`songId`))")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        for (table in DortenorDatabase.TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `$table`")
        }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onDatabaseOpened(db)
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
        RoomOpenHelper.ValidationResult(true, null)

    companion object {
        const val IDENTITY_HASH = "d0e7a4f2c1b94e3f8a6d5c2b1e0f9a87"
        const val LEGACY_HASH = "d0e7a4f2c1b94e3f8a6d5c2b1e0f9a87"
    }
}
