/*
 * Concrete Room database for AppDatabase over the single table media_info. createOpenHelper places
 * a RoomOpenHelper driven by SchemaCallback in the configured SQLite helper factory. The callback
 * reports back through onCreated, onOpened and onTablesDropped, which pass the events to any
 * registered database callbacks. One DAO is created lazily and returned by both accessor methods.
 * clearAllTables empties the table inside a transaction and then compacts the file.
 */
package com.video.downloader.data

import dao.DownloadDao
import dao.SchemaCallback
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Collections
import androidx.sqlite.db.SupportSQLiteDatabase

class AppDatabase_Impl : com.video.downloader.data.AppDatabase() {
    /**
     * Created on first access, after which the same DAO is returned.
     */
    private val _mediaInfoDao: DownloadDao by lazy {
        DownloadDao(this)
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback: RoomOpenHelper =
            RoomOpenHelper(config, SchemaCallback(this), IDENTITY_HASH, "48dda5172ce90ae08723d601b5af1a6f")
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
            .callback(_openCallback).build()
        return config.sqliteOpenHelperFactory.create(sqliteConfig)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = HashMap<String, String>(0)
        val _viewTables = HashMap<String, Set<String>>(0)
        // There are no shadow tables or views, so media_info is the only table watched for
        // changes.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "media_info")
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(DownloadDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = listOf()

    override fun getMediaInfoDao(): DownloadDao = _mediaInfoDao

    override fun clearAllTables() {
        // Throws when called on the main thread unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread()
        val db = super.getOpenHelper().writableDatabase
        try {
            super.beginTransaction()
            db.execSQL("DELETE FROM `media_info`")
            super.setTransactionSuccessful()
        } finally {
            // Reached even if the DELETE throws; without setTransactionSuccessful the deletion is
            // rolled back.
            super.endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction, so it only runs when no outer
            // transaction is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    // What SchemaCallback reports, handed on to the database as Room's generated code does.
    fun onCreated(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
    }

    fun onOpened(db: SupportSQLiteDatabase) {
        // The database is stored before the invalidation tracker is set up, and the callbacks run
        // last.
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }

    fun onTablesDropped(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
    }

    companion object {
        const val IDENTITY_HASH = "e787d1f9b094c8dac4cbcef4da01845a"
    }
}
