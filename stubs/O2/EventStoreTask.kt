package O2

/** Stand-in for datatransport's Uploader as SwitchingCallback reads it: its event and client-health stores. */
class EventStoreTask(val eventStore: Any, val clientHealthMetricsStore: Any)
