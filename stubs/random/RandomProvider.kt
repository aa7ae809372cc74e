package random

/**
 * Stand-in for the stdlib's internal AbstractPlatformRandom: a source backed by a
 * java.util.Random.
 */
abstract class RandomProvider {
    abstract val random: java.util.Random
}
