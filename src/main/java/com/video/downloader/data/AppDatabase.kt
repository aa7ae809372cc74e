package com.video.downloader.data

import dao.DownloadDao
import database.DownloadDatabase

/**
 * Database exposing the download DAO; the instance field is volatile so writes are visible across
 * threads.
 */
abstract class AppDatabase : DownloadDatabase() {
    companion object {
        @Volatile
        private var instance: AppDatabase? = null
    }
    abstract fun getMediaInfoDao(): DownloadDao
}
