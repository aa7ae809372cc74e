package com.google.android.datatransport.runtime.scheduling

import com.google.android.datatransport.runtime.backends.TransportBackend
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

/**
 * Stand-in for datatransport's DefaultScheduler as DispatchRunnable kind 4 uses it: backends by
 * name, the guard events are stored under, and the events stored so far.
 */
class DefaultScheduler(val backendRegistry: Map<String, TransportBackend>, val guard: SynchronizationGuard) {
    val stored: MutableList<Pair<TransportContext, EventInternal>> = ArrayList()

    companion object {
        val LOGGER: java.util.logging.Logger = java.util.logging.Logger.getLogger("DefaultScheduler")
    }
}
