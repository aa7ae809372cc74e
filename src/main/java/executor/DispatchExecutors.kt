package executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The app's background executors: a pool of networkThreads threads for network work, and one
 * thread that runs callbacks and disk work in order.
 */
class DispatchExecutors(networkThreads: Int) {
    /**
     * networkThreads must be at least 1, or newFixedThreadPool throws.
     */
    val ioExecutor: ExecutorService = Executors.newFixedThreadPool(networkThreads)
    /**
     * One thread, so its tasks run in the order they are submitted.
     */
    val callbackExecutor: ExecutorService = Executors.newSingleThreadExecutor()
}
