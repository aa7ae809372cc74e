package app.backends

import app.events.EventPayload

/** Stand-in for datatransport's TransportBackend: prepare is decorate, run before an event is stored. */
interface TransportFactory {
    fun prepare(payload: EventPayload): EventPayload
}
