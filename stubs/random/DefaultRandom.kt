package random

/**
 * Stand-in for the stdlib's Random.Default as AbstractRandom names it: every draw goes to
 * kotlin.random.Random.Default.
 */
class DefaultRandom : AbstractRandom() {
    override fun nextBits(bitCount: Int): Int = kotlin.random.Random.Default.nextBits(bitCount)

    override fun nextInt(): Int = kotlin.random.Random.Default.nextInt()

    override fun nextIntBounded(until: Int): Int = kotlin.random.Random.Default.nextInt(until)

    override fun nextRawLong(): Long = kotlin.random.Random.Default.nextLong()
}
