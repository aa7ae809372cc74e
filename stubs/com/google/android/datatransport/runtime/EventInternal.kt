package com.google.android.datatransport.runtime

/** Stand-in for datatransport's EventInternal: an event's transport name and bytes. */
class EventInternal(val transportName: String, val payload: ByteArray)
