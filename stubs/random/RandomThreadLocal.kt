package random

/**
 * Stand-in for the ThreadLocal inside the stdlib's FallbackThreadLocalRandom: one
 * java.util.Random per thread.
 */
class RandomThreadLocal(val kind: Int) : ThreadLocal<java.util.Random>() {
    override fun initialValue(): java.util.Random = java.util.Random()
}
