package app.events

/** Stand-in for datatransport's TransportContext as DispatchRunnable reads it: the backend name. */
class EventContext(val backendName: String)
