package U6

import android.os.Handler
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Stand-in for kotlinx-coroutines-android's internal HandlerContext: a dispatcher
 * that runs blocks by posting them to handler.
 */
class HandlerContext(@JvmField val handler: Handler, val name: String?) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // Throws on a rejected post; kotlinx instead cancels the context's job.
        if (!handler.post(block)) {
            throw java.util.concurrent.CancellationException("The task was rejected, the handler underlying the dispatcher '$this' was closed")
        }
    }

    override fun toString(): String = name ?: handler.toString()
}
