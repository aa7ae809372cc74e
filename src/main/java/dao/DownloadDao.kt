/*
 * Runs the reads and writes of the media_info table for MediaInfo records. The three adapters
 * build their statements from COLUMNS and fill them through bindAll, which walks the same column
 * order, so COLUMNS, bindAll, read and CREATE_TABLE must change together. getAll and every write
 * go through future, which runs the work on one of the database's executors and settles a
 * ResolvableFuture with the result or the thrown error. findById alone queries on the calling
 * thread. Each write batch runs inside inTransaction, so it is stored whole or not at all.
 */
package dao

import android.database.Cursor
import androidx.concurrent.futures.ResolvableFuture
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import media.MediaInfo
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/**
 * The media_info table's queries, as Room generates them for the app's DAO. Reads run on the
 * database's query executor and writes on its transaction executor; each returns a future.
 */
class DownloadDao(private val db: RoomDatabase) {
    /**
     * Both the column list and the placeholders come from COLUMNS, so their counts always match:
     * 27 columns give 27 question marks.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<MediaInfo>(db) {
        // OR REPLACE makes a record whose id is already stored overwrite that row instead of
        // failing on the primary key.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `media_info` (${COLUMNS.joinToString(",") { "`${it.first}`" }}) VALUES (${COLUMNS.joinToString(",") { "?" }})"

        override fun bind(stmt: SupportSQLiteStatement, value: MediaInfo) = bindAll(stmt, value)
    }

    private val updateAdapter = object : EntityDeletionOrUpdateAdapter<MediaInfo>(db) {
        override fun createQuery() =
            "UPDATE OR ABORT `media_info` SET ${COLUMNS.joinToString(",") { "`${it.first}` = ?" }} WHERE `id` = ?"

        // The SET list also rewrites id, with the same value that the WHERE clause matches, so the
        // row keeps its key.
        override fun bind(stmt: SupportSQLiteStatement, value: MediaInfo) {
            bindAll(stmt, value)
            // The WHERE placeholder follows the 27 SET placeholders, so the id binds at
            // COLUMNS.size + 1, which is 28.
            stmt.bindString(COLUMNS.size + 1, value.id)
        }
    }

    private val deletionAdapter = object : EntityDeletionOrUpdateAdapter<MediaInfo>(db) {
        override fun createQuery() = "DELETE FROM `media_info` WHERE `id` = ?"

        // Only the id is bound, so the other fields of the record passed in have no effect on
        // which row goes.
        override fun bind(stmt: SupportSQLiteStatement, value: MediaInfo) {
            stmt.bindString(1, value.id)
        }
    }

    /** Every record, newest first. */
    fun getAll(): ResolvableFuture<List<MediaInfo>> =
        future(db.queryExecutor) { query("SELECT * FROM `media_info` ORDER BY `createdAt` DESC") }

    /** The record with this id, or null; runs on the calling thread. */
    fun findById(id: String): MediaInfo? =
        query("SELECT * FROM `media_info` WHERE `id` = ?", id).firstOrNull()

    /** Stores the records, replacing any with the same id; gives their row ids. */
    fun insertAll(items: List<MediaInfo>): ResolvableFuture<List<Long>> =
        future(db.transactionExecutor) { inTransaction { insertionAdapter.insertAndReturnIdsList(items) } }

    /** Writes the records over the stored ones; gives how many rows changed. */
    fun updateAll(items: List<MediaInfo>): ResolvableFuture<Int> =
        future(db.transactionExecutor) { inTransaction { updateAdapter.handleMultiple(items) } }

    /** Deletes the records; gives how many rows went. */
    fun deleteAll(items: List<MediaInfo>): ResolvableFuture<Int> =
        future(db.transactionExecutor) { inTransaction { deletionAdapter.handleMultiple(items) } }

    /**
     * The transaction is marked successful only after block returns. If block throws,
     * endTransaction in finally rolls the batch back and the exception goes on to future, which
     * hands it to the caller's future.
     */
    private fun <T> inTransaction(block: () -> T): T {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            val result = block()
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Binds each argument as text, from parameter 1 upward. A query with no matching rows gives an
     * empty list, which findById turns into null.
     */
    private fun query(sql: String, vararg args: String): List<MediaInfo> {
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { i, arg -> statement.bindString(i + 1, arg) }
        db.assertNotSuspendingTransaction()
        // The false and null leave the cursor uncopied and without a cancellation signal.
        val cursor = DBUtil.query(db, statement, false, null)
        try {
            val result = ArrayList<MediaInfo>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(read(cursor))
            }
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * The future is returned at once and resolved later on the executor's thread.
     */
    private fun <T> future(executor: Executor, callable: Callable<T>): ResolvableFuture<T> {
        val future = ResolvableFuture.create<T>()
        executor.execute {
            try {
                future.set(callable.call())
            } catch (e: Throwable) {
                future.setException(e)
            }
        }
        return future
    }

    companion object {
        /** The table's columns and their SQLite types, in the order they are bound. */
        @JvmField
        val COLUMNS = listOf(
            "id" to "TEXT", "title" to "TEXT", "url" to "TEXT", "source" to "TEXT", "videoUrl" to "TEXT",
            "audioUrl" to "TEXT", "mimeType" to "TEXT", "quality" to "TEXT", "qualityLabel" to "TEXT",
            "codecs" to "TEXT", "duration" to "INTEGER", "size" to "INTEGER", "bitrate" to "INTEGER",
            "thumbnailUrl" to "TEXT", "key" to "TEXT", "author" to "TEXT", "authorProfileUrl" to "TEXT",
            "caption" to "TEXT", "sourceName" to "TEXT", "type" to "TEXT", "resolution" to "TEXT",
            "fileName" to "TEXT", "fileType" to "TEXT", "totalSize" to "INTEGER", "createdAt" to "INTEGER",
            "status" to "INTEGER", "errorCode" to "TEXT",
        )

        /** Columns that may hold NULL; every other one is NOT NULL. */
        @JvmField
        val NULLABLE = setOf("errorCode")

        /**
         * For example, the statement starts "`id` TEXT NOT NULL, `title` TEXT NOT NULL" and ends
         * "`errorCode` TEXT, PRIMARY KEY(`id`))", because errorCode is the only nullable column.
         */
        @JvmField
        val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `media_info` (" +
            COLUMNS.joinToString(", ") { (name, type) -> "`$name` $type" + if (name in NULLABLE) "" else " NOT NULL" } +
            ", PRIMARY KEY(`id`))"

        /**
         * The values are listed in the same order as COLUMNS, so value i binds to placeholder i +
         * 1.
         */
        private fun bindAll(stmt: SupportSQLiteStatement, m: MediaInfo) {
            val values = listOf<Any?>(
                m.id, m.title, m.url, m.source, m.videoUrl, m.audioUrl, m.mimeType, m.quality, m.qualityLabel,
                m.codecs, m.duration, m.size, m.bitrate, m.thumbnailUrl, m.key, m.author, m.authorProfileUrl,
                m.caption, m.sourceName, m.type, m.resolution, m.fileName, m.fileType, m.totalSize, m.createdAt,
                m.status.toLong(), m.errorCode,
            )
            values.forEachIndexed { i, value ->
                when (value) {
                    // Of these fields, only errorCode can be null, and it binds as SQL NULL. Long
                    // values bind as INTEGER, and everything else binds as text.
                    null -> stmt.bindNull(i + 1)
                    is Long -> stmt.bindLong(i + 1, value)
                    else -> stmt.bindString(i + 1, value.toString())
                }
            }
        }

        /**
         * Columns are found by name, so the column order of SELECT * does not matter. A missing
         * column throws.
         */
        private fun read(c: Cursor): MediaInfo {
            fun s(name: String) = c.getString(c.getColumnIndexOrThrow(name))
            fun l(name: String) = c.getLong(c.getColumnIndexOrThrow(name))
            // errorCode is the only column tested for NULL, since the schema makes every other
            // column NOT NULL.
            val errorIndex = c.getColumnIndexOrThrow("errorCode")
            // The stored id is passed explicitly, so it is kept as stored rather than recomputed
            // from key and the stream URLs.
            return MediaInfo(
                title = s("title"), url = s("url"), source = s("source"), videoUrl = s("videoUrl"),
                audioUrl = s("audioUrl"), mimeType = s("mimeType"), quality = s("quality"),
                qualityLabel = s("qualityLabel"), codecs = s("codecs"), duration = l("duration"), size = l("size"),
                bitrate = l("bitrate"), thumbnailUrl = s("thumbnailUrl"), key = s("key"), author = s("author"),
                authorProfileUrl = s("authorProfileUrl"), caption = s("caption"), sourceName = s("sourceName"),
                type = s("type"), resolution = s("resolution"), fileName = s("fileName"), fileType = s("fileType"),
                totalSize = l("totalSize"), createdAt = l("createdAt"), status = l("status").toInt(),
                errorCode = if (c.isNull(errorIndex)) null else c.getString(errorIndex), id = s("id"),
            )
        }
    }
}
