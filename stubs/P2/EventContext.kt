package P2

import com.google.android.datatransport.Priority

/** Stand-in for datatransport's TransportContext: the backend and priority events are sent with. */
data class EventContext(val backendName: String, val priority: Priority) {
    fun withPriority(priority: Priority): EventContext = copy(priority = priority)
}
