package app.tasks

import androidx.core.util.Consumer

/**
 * Stand-in for the R8-merged Runnable TaskRunnable kind 2 posts (androidx.core's
 * RequestExecutor reply): kind 8 hands the result to the consumer.
 */
class RunnableTask(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        if (kind == 8) {
            (target as Consumer<Any?>?)?.accept(argument)
        }
    }
}
