package random

import platform.VersionInfo

abstract class AbstractRandom {

    constructor()

    constructor(marker: Int)

    /**
     * Returns the next pseudorandom, uniformly distributed [Long] from the random number generator's sequence
     * that is between the specified [from] (inclusive) and the [until] (exclusive).
     *
     * @throws IllegalArgumentException if [from] is greater than or equal to [until].
     */
    open fun nextLong(from: Long, until: Long): Long {
        if (until > from) {
            val n = until - from
            if (n > 0L) {
                val offset: Long
                // For n a power of two, taking the low log2(n) random bits is already uniform, so
                // no rejection loop is needed.
                if ((-n and n) == n) { // n is a power of 2
                    val nLow = n.toInt()
                    val nHigh = (n ushr 32).toInt()

                    // For example n = 8 gives nLow = 8, so nextBits(3) yields 0 to 7.
                    offset = if (nLow != 0) {
                        // Use the lower half
                        nextBits(31 - Integer.numberOfLeadingZeros(nLow)).toLong() and 0xFFFFFFFFL
                    } else if (nHigh != 1) {
                        val hi = nextBits(31 - Integer.numberOfLeadingZeros(nHigh)).toLong() shl 32
                        val lo = nextInt().toLong() and 0xFFFFFFFFL
                        hi + lo
                    } else {
                        nextInt().toLong() and 0xFFFFFFFFL
                    }
                } else {
                    var rnd: Long
                    var v: Long
                    // Reject values from the incomplete last period so the result stays uniform
                    do {
                        // Shifting right by one keeps rnd non-negative, so the remainder v lies in
                        // 0 until n.
                        rnd = nextRawLong() ushr 1
                        v = rnd % n
                    } while (n - 1L + (rnd - v) < 0L)
                    offset = v
                }
                return from + offset
            }
            // The range is wider than Long.MAX_VALUE: draw until a value falls inside it
            var result: Long
            do {
                result = nextRawLong()
            } while (from > result || result >= until)
            return result
        }
        throw IllegalArgumentException("Random range is empty: [$from, $until).")
    }

    abstract fun nextBits(bitCount: Int): Int

    abstract fun nextInt(): Int

    abstract fun nextIntBounded(until: Int): Int

    abstract fun nextRawLong(): Long

    companion object {
        @JvmField
        val defaultRandom = DefaultRandom()

        /**
         * Thread-local generator below SDK 34, the platform's ThreadLocalRandom otherwise.
         */
        @JvmField
        val provider: RandomProvider = run {
            val sdkInt = VersionInfo.sdkInt
            if (sdkInt != null && sdkInt < 34) {
                PerThreadRandom()
            } else {
                PlatformThreadLocalRandom()
            }
        }
    }
}
