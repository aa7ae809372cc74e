package app.persistence

/** Stand-in for datatransport's SynchronizationGuard: runs a critical section under its lock. */
class EventStore {
    private val lock = Any()

    fun execute(section: Runnable) {
        synchronized(lock) {
            section.run()
        }
    }
}
