package app.math

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Stand-in for the stdlib's internal duration helper (kotlin.time longSaturatedMath).

/**
 * value1 - value2 in unit for two finite readings; a difference that overflows Long is computed
 * in two halves so it saturates instead of wrapping.
 */
fun saturatingFiniteDiff(value1: Long, value2: Long, unit: DurationUnit): Duration {
    val result = value1 - value2
    // Overflow happened when the operands have different signs and the result's sign differs
    // from value1's.
    if ((result xor value1) and (result xor value2).inv() < 0) {
        val half = value1 / 2 - value2 / 2
        val rest = value1 % 2 - value2 % 2
        return half.toDuration(unit) * 2 + rest.toDuration(unit)
    }
    return result.toDuration(unit)
}
