/*
 * Room's open-helper delegate for the app database. It creates media_info from
 * DownloadDao.CREATE_TABLE along with Room's master table holding the identity hash, and it drops
 * media_info. It forwards create and open events to the database object and checks the table on
 * disk against DownloadDao.COLUMNS.
 */
package dao

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.video.downloader.data.AppDatabase_Impl

/**
 * Creates, drops and checks the database's one table, media_info, as Room generates it for the
 * app's database (schema version 1).
 */
class SchemaCallback(private val database: AppDatabase_Impl) : RoomOpenHelper.Delegate(1) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL(DownloadDao.CREATE_TABLE)
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the identity hash that Room compares with the built-in one on later opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", arrayOf(AppDatabase_Impl.IDENTITY_HASH))
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `media_info`")
        database.onTablesDropped(db)
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        database.onCreated(db)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onOpened(db)
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val columns = HashMap<String, TableInfo.Column>()
        DownloadDao.COLUMNS.forEachIndexed { i, (name, type) ->
            columns[name] = TableInfo.Column(name, type, name !in DownloadDao.NULLABLE, if (i == 0) 1 else 0, null, TableInfo.CREATED_FROM_ENTITY)
        }
        val expected = TableInfo("media_info", columns, HashSet(), HashSet())
        val existing = TableInfo.read(db, "media_info")
        // Any difference in columns, types, nullability or key fails validation, with the expected
        // and found tables in the message.
        if (expected != existing) {
            return RoomOpenHelper.ValidationResult(false, "media_info(media.MediaInfo).\n Expected:\n$expected\n Found:\n$existing")
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }
}
