package com.google.android.datatransport

/** Stand-in for datatransport's TransportScheduleCallback: null on success, else the failure. */
interface TransportScheduleCallback {
    fun onSchedule(error: Exception?)
}
