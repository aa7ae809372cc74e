package com.video.downloader.data

import dao.DownloadDao
import dao.SchemaCallback
import database.DatabaseConfiguration
import database.InvalidationTracker
import database.OpenCallback
import migration.AutoMigrationSpec
import migration.Migration
import sqlite.OpenHelperConfiguration
import sqlite.SupportOpenHelper
import java.util.Collections

class AppDatabase_Impl : com.video.downloader.data.AppDatabase() {
    /**
     * The DAO is created once, on first access, and then reused for every call.
     */
    private val _mediaInfoDao: DownloadDao by lazy {
        DownloadDao(this)
    }

    /**
     * The two identity strings passed to the open callback are checked against the stored schema
     * when the database opens; change them only together with the schema.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportOpenHelper {
        val _openCallback: OpenCallback =
            OpenCallback(config, SchemaCallback(this), "e787d1f9b094c8dac4cbcef4da01845a", "48dda5172ce90ae08723d601b5af1a6f")
        val sqliteConfig = OpenHelperConfiguration.builder(config.context).name(config.name)
            .callback(_openCallback).build()
        return config.factory.create(sqliteConfig)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = HashMap<String, Set<String>>(0)
        val _viewTables = HashMap<String, Set<String>>(0)
        // Only the "media_info" table is tracked for invalidation; there are no shadow tables or
        // views.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "media_info")
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        // The DAO requires no type converters.
        _typeConvertersMap.put(DownloadDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * No automatic migrations are defined, so any schema change needs an explicit migration.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = listOf()

    override fun getMediaInfoDao(): DownloadDao = _mediaInfoDao
}
