package app.backends

import app.events.EventInternal

/** Stand-in for datatransport's TransportBackend: decorate runs before an event is stored. */
interface TransportBackend {
    fun decorate(payload: EventInternal): EventInternal
}
