package X2

/** Stand-in for datatransport's SynchronizationGuard.CriticalSection: work run under the store's guard. */
interface CriticalSection {
    fun execute(): Any?
}
