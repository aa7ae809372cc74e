package random

/** Stand-in for the stdlib's jdk8 PlatformThreadLocalRandom: the current thread's ThreadLocalRandom. */
class PlatformThreadLocalRandom : RandomProvider() {
    override val random: java.util.Random get() = java.util.concurrent.ThreadLocalRandom.current()
}
