package com.google.android.datatransport.runtime

import com.google.android.datatransport.Priority

/** Stand-in for datatransport's TransportContext: the backend and priority events are sent with. */
data class TransportContext(val backendName: String, val priority: Priority) {
    fun withPriority(priority: Priority): TransportContext = copy(priority = priority)
}
