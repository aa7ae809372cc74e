package com.google.android.datatransport.runtime.synchronization

/** Stand-in for datatransport's SynchronizationGuard: runs a critical section under its lock. */
class SynchronizationGuard {
    private val lock = Any()

    /**
     * Takes a Runnable and returns nothing here; datatransport's guard runs a CriticalSection and
     * returns its result.
     */
    fun runCriticalSection(section: Runnable) {
        synchronized(lock) {
            section.run()
        }
    }

    /** Work run under the store's guard. */
    interface CriticalSection {
        fun execute(): Any?
    }
}
