package com.google.android.datatransport.runtime.scheduling.persistence

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.DropReason
import android.database.sqlite.SQLiteDatabase

// Stand-ins for datatransport's SQLite event store (SQLiteEventStore and its types) as
// SwitchingCallback uses them.

/** A function run against the store's database. */
interface DatabaseFunction {
    fun apply(input: Any?): Any?
}

/** The store's limits: how many events one batch loads. */
class EventStoreConfig(val loadBatchSize: Int)

/** One metadata entry of a stored event. */
data class EventMetadata(val name: String?, val value: String?)

/** A stored event: its row id, where it goes, and the event itself. */
class EventPayload(val id: Long, val context: TransportContext, val event: Event) {
    /** An event: transport name, payload bytes and metadata. */
    class Event(val transportName: String?, val payload: ByteArray?, val metadata: Map<String?, String?>) {
        fun toBuilder(): Builder = Builder(transportName, payload, LinkedHashMap(metadata))
    }

    class Builder(private val transportName: String?, private val payload: ByteArray?, private val metadata: MutableMap<String?, String?>) {
        fun addMetadata(name: String?, value: String?): Builder {
            metadata[name] = value
            return this
        }

        fun build(): Event = Event(transportName, payload, metadata)
    }
}

/** The event store over its database: loads events and counts dropped ones. */
class EventQueue(private val db: SQLiteDatabase, val config: EventStoreConfig) {
    val dropped: MutableMap<Pair<String?, DropReason>, Long> = HashMap()

    fun database(): SQLiteDatabase = db

    fun recordDroppedEvent(count: Long, reason: DropReason, transportName: String?) {
        val key = transportName to reason
        dropped[key] = (dropped[key] ?: 0L) + count
    }

    /** Up to limit stored events of context's backend and priority, oldest first. */
    fun loadEvents(database: SQLiteDatabase, context: TransportContext, limit: Int): MutableList<Any?> {
        val list = ArrayList<Any?>()
        database.query(
            "events", arrayOf("_id", "transport_name", "payload"), "backend_name = ? and priority = ?",
            arrayOf(context.backendName, context.priority.ordinal.toString()), null, null, null, limit.toString()
        ).use { cursor ->
            while (cursor.moveToNext()) {
                // Metadata is always empty here; datatransport's store also loads each event's
                // saved metadata.
                list.add(EventPayload(cursor.getLong(0), context, EventPayload.Event(cursor.getString(1), cursor.getBlob(2), emptyMap())))
            }
        }
        return list
    }

    companion object {
        /** Event ids as an SQL list, for example "(3,7,9)". */
        fun toIdList(ids: Iterable<*>): String = ids.joinToString(",", "(", ")")
    }
}
