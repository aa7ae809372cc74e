/*
 * Runs each Runnable by posting it to an Android Handler; the no-argument constructor uses the
 * main looper and mode 0. Mode 0 ignores a false return from post, while any other mode throws
 * RejectedExecutionException when the handler refuses the post.
 */
package app.download

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

class HandlerExecutor(val handler: Handler, val mode: Int) : Executor {

    constructor() : this(Handler(Looper.getMainLooper()), 0)

    override fun execute(command: Runnable) {
        when (mode) {
            0 -> {
                handler.post(command)
            }
            else -> {
                if (!handler.post(command))
                    throw RejectedExecutionException("$handler is shutting down")
            }
        }
    }
}
