package com.google.android.datatransport.runtime.backends

import com.google.android.datatransport.runtime.EventInternal

/** Stand-in for datatransport's TransportBackend: decorate runs before an event is stored. */
interface TransportBackend {
    fun decorate(payload: EventInternal): EventInternal
}
