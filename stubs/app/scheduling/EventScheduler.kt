package app.scheduling

import app.backends.TransportFactory
import app.events.EventContext
import app.events.EventPayload
import app.persistence.EventStore

/**
 * Stand-in for datatransport's DefaultScheduler as DispatchRunnable kind 4 uses it: backends by
 * name, the guard events are stored under, and the events stored so far.
 */
class EventScheduler(val transportRegistry: Map<String, TransportFactory>, val eventExecutor: EventStore) {
    val stored: MutableList<Pair<EventContext, EventPayload>> = ArrayList()

    companion object {
        val LOGGER: java.util.logging.Logger = java.util.logging.Logger.getLogger("DefaultScheduler")
    }
}
