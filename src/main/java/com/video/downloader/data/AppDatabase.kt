/*
 * Room database base declaring the DAO accessor, with a volatile instance field and a lock object
 * kept in the companion.
 */
package com.video.downloader.data

import dao.DownloadDao
import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    companion object {
        @Volatile
        var instance: AppDatabase? = null

        @JvmField
        val lock = Any()
    }
    abstract fun getMediaInfoDao(): DownloadDao

    fun mediaInfoDao(): DownloadDao = getMediaInfoDao()
}
