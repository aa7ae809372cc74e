package fallback

import random.RandomProvider

/** Stand-in for the stdlib's jdk8 PlatformThreadLocalRandom: the current thread's ThreadLocalRandom. */
class FallbackRandom : RandomProvider() {
    override val random: java.util.Random get() = java.util.concurrent.ThreadLocalRandom.current()
}
