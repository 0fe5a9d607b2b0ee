/*
 * Room database implementation that registers five tables for change tracking, builds the SQLite
 * open helper, and hands out one lazily created DAO object per accessor. Each accessor reads its
 * volatile field first and locks this database only when the field is still null, so each DAO is
 * built at most once and then shared by all callers. No auto migrations or type converters are
 * declared.
 */
package com.dortenor.app.data.local

import controller.ViewWindowController
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.data.media.AccountDao
import app.data.media.InsertionAdapter
import app.data.media.SearchDao
import app.data.media.SettingsDao
import app.data.media.SqlStatement
import app.data.media.StateHolder
import app.data.media.TrackDao
import app.data.media.UpdateAdapter
import app.data.media.UpsertionAdapter
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper

class DortenorDatabase_Impl : DortenorDatabase() {
    // DAO instances, created lazily with double-checked locking
    @Volatile
    @JvmField
    var songOverridesDaoInstance: TrackDao? = null

    @Volatile
    @JvmField
    var manualAudioDaoInstance: StateHolder? = null

    @Volatile
    @JvmField
    var lyricsCacheDaoInstance: AccountDao? = null

    @Volatile
    @JvmField
    var playbackHistoryDaoInstance: SettingsDao? = null

    @Volatile
    @JvmField
    var onlineSongsDaoInstance: SearchDao? = null

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty: no table has a shadow table and no view is tracked, so invalidation
        // follows only the five named tables.
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(
            this, shadowTablesMap, viewTables, "song_overrides", "manual_audio", "lyrics_cache",
            "playback_history", "online_songs"
        )
    }

    override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The second argument fills Room's delegate slot for creating, validating and migrating
        // the schema; the two hashes let Room detect a stored schema that no longer matches.
        val callback = RoomOpenHelper(configuration, ViewWindowController(13, this), ViewWindowController.IDENTITY_HASH, ViewWindowController.LEGACY_HASH)
        val context = configuration.context
        return FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(callback).build())
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        // Each DAO class maps to an empty list, so Room must supply no converter instances to any
        // of them.
        val typeConverters = HashMap<Class<*>, List<Class<*>>>()
        typeConverters[TrackDao::class.java] = emptyList()
        typeConverters[StateHolder::class.java] = emptyList()
        typeConverters[AccountDao::class.java] = emptyList()
        typeConverters[SettingsDao::class.java] = emptyList()
        typeConverters[SearchDao::class.java] = emptyList()
        return typeConverters
    }

    override fun lyricsCacheDao(): AccountDao {
        // Fast path without locking; because the field is volatile, a value written under the lock
        // by another thread is seen here.
        lyricsCacheDaoInstance?.let { return it }
        return synchronized(this) {
            // Re-checked inside the lock because another thread may have created the DAO between
            // the fast path and entering synchronized; without it two instances could exist.
            if (lyricsCacheDaoInstance == null) {
                lyricsCacheDaoInstance = AccountDao(this)
            }
            lyricsCacheDaoInstance!!
        }
    }

    override fun manualAudioDao(): StateHolder {
        manualAudioDaoInstance?.let { return it }
        return synchronized(this) {
            if (manualAudioDaoInstance == null) {
                manualAudioDaoInstance = StateHolder(this)
            }
            manualAudioDaoInstance!!
        }
    }

    override fun onlineSongsDao(): SearchDao {
        onlineSongsDaoInstance?.let { return it }
        return synchronized(this) {
            if (onlineSongsDaoInstance == null) {
                onlineSongsDaoInstance = SearchDao(this)
            }
            onlineSongsDaoInstance!!
        }
    }

    override fun playbackHistoryDao(): SettingsDao {
        playbackHistoryDaoInstance?.let { return it }
        return synchronized(this) {
            if (playbackHistoryDaoInstance == null) {
                // This DAO is wired field by field, and the volatile field is assigned only after
                // all three are set, so a thread on the fast path never sees a partly wired
                // object.
                val dao = SettingsDao()
                dao.database = this
                dao.factory = SqlStatement(this, 5)
                dao.dispatcher = UpsertionAdapter(InsertionAdapter(this, 3), UpdateAdapter(this, 3))
                playbackHistoryDaoInstance = dao
            }
            playbackHistoryDaoInstance!!
        }
    }

    override fun songOverridesDao(): TrackDao {
        songOverridesDaoInstance?.let { return it }
        return synchronized(this) {
            if (songOverridesDaoInstance == null) {
                songOverridesDaoInstance = TrackDao(this)
            }
            songOverridesDaoInstance!!
        }
    }
}
