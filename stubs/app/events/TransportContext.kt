package app.events

/** Stand-in for datatransport's TransportContext as DispatchRunnable reads it: the backend name. */
class TransportContext(val backendName: String)
