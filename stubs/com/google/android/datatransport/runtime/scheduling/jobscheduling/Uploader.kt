package com.google.android.datatransport.runtime.scheduling.jobscheduling

/** Stand-in for datatransport's Uploader as SwitchingCallback reads it: its event and client-health stores. */
class Uploader(val eventStore: Any, val clientHealthMetricsStore: Any)
