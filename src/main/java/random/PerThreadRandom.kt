/*
 * Exposes random as whatever localRandom.get() returns for the calling thread.
 */
package random

import java.util.Random

class PerThreadRandom: RandomProvider() {
    val localRandom = RandomThreadLocal(0)

    override val random: Random get() = localRandom.get()
}
