package app.events

/** Stand-in for datatransport's EventInternal: an event's transport name and bytes. */
class EventPayload(val transportName: String, val payload: ByteArray)
