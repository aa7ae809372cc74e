/*
 * Wraps a System.nanoTime reading as a TimeMark, with saturation. Long.MAX_VALUE and
 * Long.MIN_VALUE stand for marks infinitely far in the future or past. elapsedNow and compareTo
 * treat those readings as infinite durations and use saturatingFiniteDiff for every other reading.
 */
package app.time

import app.math.saturatingFiniteDiff
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.TimeMark
import kotlin.time.toDuration

internal class ValueTimeMark(val reading: Long) : TimeMark, Comparable<ValueTimeMark> {
    override fun elapsedNow(): Duration {
        val now = System.nanoTime()
        // A reading of Long.MAX_VALUE or Long.MIN_VALUE is saturated (infinitely far away)
        if (((reading - 1L) or 1L) == Long.MAX_VALUE) {
            // MAX_VALUE gives a negative infinite elapsed time, because the mark lies in the
            // future. MIN_VALUE gives a positive infinite one.
            return -reading.toDuration(DurationUnit.NANOSECONDS)
        }
        return saturatingFiniteDiff(now, reading, DurationUnit.NANOSECONDS)
    }

    @Suppress("SENSELESS_COMPARISON")
    override operator fun compareTo(other: ValueTimeMark): Int {
        // Kotlin types say other is non-null, but a Java caller can still pass null, so this check
        // guards against that.
        if (other == null)
            throw IllegalArgumentException(
                "Subtracting or comparing time marks from different time sources is not possible: $this and $other"
            )
        // An infinite other decides the sign: if other is MAX_VALUE, this mark is earlier and the
        // result is negative, unless both readings are equal.
        val difference = if (((other.reading - 1L) or 1L) == Long.MAX_VALUE) {
            if (reading == other.reading) Duration.ZERO
            else -other.reading.toDuration(DurationUnit.NANOSECONDS)
        } else if (((reading - 1L) or 1L) == Long.MAX_VALUE) {
            // A finite other cannot outweigh an infinite reading, so the sign of this reading
            // decides.
            reading.toDuration(DurationUnit.NANOSECONDS)
        } else {
            saturatingFiniteDiff(reading, other.reading, DurationUnit.NANOSECONDS)
        }
        return difference.compareTo(Duration.ZERO)
    }

    /**
     * Equality and the hash depend only on the reading.
     */
    override fun equals(other: Any?): Boolean =
        other is ValueTimeMark && this.reading == other.reading

    override fun hashCode(): Int = reading.hashCode()

    override fun toString(): String = "ValueTimeMark(reading=$reading)"
}
