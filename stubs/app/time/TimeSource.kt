package app.time

/**
 * Stand-in for the stdlib's internal MonotonicTimeSource reading used by ValueTimeMark: a
 * monotonic reading in nanoseconds.
 */
object TimeSource {
    fun read(): Long = System.nanoTime()
}
