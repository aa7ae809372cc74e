package com.google.android.datatransport.runtime.firebase.transport

/** Stand-in for datatransport's LogEventDropped.Reason: why stored events were dropped. */
enum class DropReason {
    REASON_UNKNOWN,
    MESSAGE_TOO_OLD,
    CACHE_FULL,
    PAYLOAD_TOO_BIG,
    MAX_RETRIES_REACHED,
    INVALID_PAYLOD,
    SERVER_ERROR
}
